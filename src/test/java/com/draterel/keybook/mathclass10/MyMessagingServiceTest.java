/*
 * Feeds RemoteMessage bundles straight to the messaging service and reads back what the
 * notification manager holds. A message with a notification title and body is posted with id 0,
 * and its content intent opens ParentActivity. A message with only data posts nothing.
 */
package com.draterel.keybook.mathclass10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draterel.keybook.mathclass10.New_Activities.ParentActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyMessagingServiceTest {

    @Test
    public void aMessageShowsANotificationThatOpensTheApp() {
        Bundle message = new Bundle();
        // RemoteMessage reads the notification title and body from the "gcm.notification." keys of
        // the bundle.
        message.putString("from", "/topics/news");
        message.putString("gcm.notification.title", "New chapter");
        message.putString("gcm.notification.body", "Chapter 9 is ready");
        Robolectric.setupService(MyMessagingService.class).onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 0, so the service is expected to post with that
        // id.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("New chapter", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Chapter 9 is ready", shown.extras.getString(Notification.EXTRA_TEXT));
        // The content intent must be an activity PendingIntent whose saved intent targets
        // ParentActivity.
        assertTrue(shadowOf(shown.contentIntent).isActivityIntent());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ParentActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessageShowsNothing() {
        Bundle message = new Bundle();
        message.putString("from", "/topics/news");
        // This message has no notification keys at all, only a data entry.
        message.putString("chapter", "9");
        Robolectric.setupService(MyMessagingService.class).onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
