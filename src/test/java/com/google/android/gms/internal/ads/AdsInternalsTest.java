/*
 * Checks two classes of this package through what the test can observe: the sink's fields after
 * each JSON object is handed on, and a list of listener calls.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsInternalsTest {

    @Test
    public void l11HandsTheConsentFlagAndTimestampOn() throws Exception {
        hk0 sink = new hk0();
        l11 consent = new l11(sink);
        consent.a(new JSONObject("{\"npa\":true,\"npa_reset\":true,\"timestamp\":42}"));
        assertEquals(-1, sink.flag);
        assertEquals(42, sink.timestamp);
        // The sink is reused, so the first object's timestamp of 42 is expected to read 0 once an
        // object without one follows.
        consent.a(new JSONObject("{\"npa\":true}"));
        assertEquals(1, sink.flag);
        assertEquals(0, sink.timestamp);
        consent.a(new JSONObject());
        assertEquals(0, sink.flag);
    }

    @Test
    public void oo0RunsTheOwnersCallbacksInOrder() {
        List<String> calls = new ArrayList<>();
        new oo0(new so0(new so0.Listener() {
            @Override
            public void d() {
                calls.add("d");
            }

            @Override
            public void f() {
                calls.add("f");
            }
        })).run();
        // A null listener is expected to run without throwing and add nothing, leaving d then f.
        new oo0(new so0(null)).run();
        assertEquals(List.of("d", "f"), calls);
    }
}
