// Stand-in for AndroidX AppCompat's AlertDialog: only its Builder, which hands on to the platform
// android.app.AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    private AlertDialog() {
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /**
         * Sets whether the dialog can be cancelled.
         */
        public Builder d(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * Sets the icon.
         */
        public Builder f(int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        /**
         * Sets the title.
         */
        public Builder p(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /**
         * Sets the message.
         */
        public Builder h(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /**
         * Sets the (positive) button.
         */
        public Builder m(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /**
         * Builds the dialog, shows it and returns it.
         */
        public android.app.AlertDialog r() {
            return builder.show();
        }
    }
}
