/*
 * Checks that the analytics bridge passes logged events and user properties to its measurement
 * only when the origin and name checks pass. It also checks that a data-collection default change
 * published through the subscriber turns collection on. The bridge singleton is cleared by
 * reflection first, so getInstance builds a new bridge for this app instead of returning one left
 * by another test.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    @Test
    public void callsReachTheMeasurementOnlyWhenTheChecksPass() throws Exception {
        // The static "instance" field is set to null so that getInstance cannot hand back a bridge
        // created earlier in the same JVM.
        Field instance = AnalyticsBridge.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Subscriber subscriber = new Subscriber();
        // The new bridge is expected to start with data collection off, as read from its
        // measurement's settings.
        AnalyticsConnector connector = AnalyticsBridge.getInstance(new FirebaseApp(true, false), RuntimeEnvironment.getApplication(), subscriber);
        AppMeasurementSdk measurement = ((AnalyticsBridge) connector).measurement;
        assertFalse(measurement.settings.getBoolean("dataCollectionDefaultEnabled", true));

        // Of these five calls, only the first event and the first property reach the measurement.
        // The first event is kept even with a null bundle, since the recorded event carries a
        // bundle. The "fcm" origin, the "firebase_open" name and the "unknown" origin are each
        // refused.
        connector.logEvent("app", "chapter_open", null);
        connector.logEvent("fcm", "chapter_open", new Bundle());
        connector.logEvent("app", "firebase_open", new Bundle());
        connector.setUserProperty("app", "language", "ur");
        connector.setUserProperty("unknown", "language", "en");
        assertEquals(1, measurement.events.size());
        assertEquals("chapter_open", measurement.events.get(0).name);
        // The recorded event's bundle holds its origin "app" under the key "_o".
        assertEquals("app", ((Bundle) measurement.events.get(0).value).getString("_o"));
        assertEquals(1, measurement.userProperties.size());
        assertEquals("ur", measurement.userProperties.get(0).value);

        // Publishing a change with true through the same subscriber passed to getInstance turns
        // collection on in the measurement.
        subscriber.publish(DataCollectionDefaultChange.class, new DataCollectionDefaultChange(true));
        assertTrue(measurement.collectionEnabled);
    }
}
