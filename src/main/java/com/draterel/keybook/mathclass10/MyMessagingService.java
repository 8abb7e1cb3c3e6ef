/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications. onMessageReceived
 * skips messages without a notification payload and passes the title and body of the rest to
 * showNotification, which posts a notification that opens ParentActivity when tapped.
 */
package com.draterel.keybook.mathclass10;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.draterel.keybook.mathclass10.New_Activities.ParentActivity;

public class MyMessagingService extends FirebaseMessagingService {

    /**
     * Builds and posts the notification; tapping it starts ParentActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, so an existing instance is brought forward with the activities
     * above it cleared.
     */
    private void showNotification(String title, String message) {



        Intent notificationIntent = new Intent(this, ParentActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent be used only once, and auto-cancel removes the
        // notification when it is tapped.
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_launcher_background);
        builder.setContentIntent(intent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new message replace the notification already shown.
        notificationManager.notify(0, builder.build());

    }


    /**
     * For notification messages, Firebase calls this only while the app is in the foreground.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCM Service", "From: " + remoteMessage.getFrom());
        // getNotification() returns null for a data-only message, which shows nothing.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.d("FCM Service", "Notification Message Body: " + remoteMessage.getNotification().getBody());
        showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
    }

}
