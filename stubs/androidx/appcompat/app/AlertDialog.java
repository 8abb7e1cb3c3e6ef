// Stand-in for AndroidX AppCompat's AlertDialog: only its Builder, which hands on to the platform
// android.app.AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Not a Dialog here, unlike AndroidX's AlertDialog.
 */
public class AlertDialog {

    private AlertDialog() {
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setIcon(int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /**
         * Builds the dialog, shows it and returns it.
         */
        public android.app.AlertDialog show() {
            // Returns a platform android.app.AlertDialog, while AndroidX's Builder.show returns
            // androidx.appcompat.app.AlertDialog.
            return builder.show();
        }
    }
}
