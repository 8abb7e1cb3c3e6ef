// Stand-in for the measurement API's AppMeasurementSdk: it logs to the platform log and keeps what
// it was given in public fields, so tests can read them.
package com.google.android.gms.measurement.api;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppMeasurementSdk {

    public static class Entry {
        public final String origin;
        public final String name;
        // The event's params (a Bundle) or the user property's value.
        public final Object value;

        Entry(String origin, String name, Object value) {
            this.origin = origin;
            this.name = name;
            this.value = value;
        }
    }

    // The settings Bundle the client was made with.
    public final Bundle settings;
    public final List<Entry> events = new ArrayList<Entry>();
    public final List<Entry> userProperties = new ArrayList<Entry>();
    // Null until setMeasurementEnabled is called.
    public Boolean collectionEnabled;

    public AppMeasurementSdk(Bundle settings) {
        this.settings = settings;
    }

    public void logEvent(String origin, String name, Bundle params) {
        Log.i("Measurement", "event " + origin + "/" + name + " " + params);
        events.add(new Entry(origin, name, params));
    }

    public void setUserProperty(String origin, String name, Object value) {
        Log.i("Measurement", "user property " + origin + "/" + name + " = " + value);
        userProperties.add(new Entry(origin, name, value));
    }

    // Turns data collection on or off.
    public void setMeasurementEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
