package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    @Test
    public void callsReachTheMeasurementOnlyWhenTheChecksPass() throws Exception {
        Field instance = AnalyticsBridge.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        c8.d_2 publisher = new c8.d_2();
        AnalyticsConnector connector = AnalyticsBridge.getInstance(new t7.d_2(true, false), RuntimeEnvironment.getApplication(), publisher);
        n6.a_2 measurement = ((AnalyticsBridge) connector).measurement;
        assertFalse(measurement.settings.getBoolean("dataCollectionDefaultEnabled", true));

        connector.logEvent("app", "chapter_open", null);
        connector.logEvent("fcm", "chapter_open", new Bundle());
        connector.logEvent("app", "firebase_open", new Bundle());
        connector.setUserProperty("app", "language", "ur");
        connector.setUserProperty("unknown", "language", "en");
        assertEquals(1, measurement.events.size());
        assertEquals("chapter_open", measurement.events.get(0).name);
        assertEquals("app", ((Bundle) measurement.events.get(0).value).getString("_o"));
        assertEquals(1, measurement.userProperties.size());
        assertEquals("ur", measurement.userProperties.get(0).value);

        publisher.b(t7.a_2.class, new t7.a_2(true));
        assertTrue(measurement.collectionEnabled);
    }
}
