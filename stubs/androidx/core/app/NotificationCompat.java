// Stand-in for AndroidX Core's NotificationCompat: only its Builder, which hands on to the
// platform android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    private NotificationCompat() {
    }

    public static class Builder {
        private final Notification.Builder builder;

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /**
         * Sets the title.
         */
        public Builder k(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /**
         * Sets the text.
         */
        public Builder j(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /**
         * Sets whether a tap removes the notification.
         */
        public Builder f(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /**
         * Sets the small icon.
         */
        public Builder u(int iconId) {
            builder.setSmallIcon(iconId);
            return this;
        }

        /**
         * Sets the intent sent on a tap.
         */
        public Builder i(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /**
         * Builds the notification.
         */
        public Notification b() {
            return builder.build();
        }
    }
}
