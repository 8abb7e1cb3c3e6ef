// Stand-in for the measurement SDK's client: it gives a plain measurement stand-in (AppMeasurementSdk) that keeps
// what it is given, including the settings Bundle passed here.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class v2_2 {

    private final AppMeasurementSdk measurement;

    v2_2(AppMeasurementSdk measurement) {
        this.measurement = measurement;
    }

    public static v2_2 t(Context context, String a, String b, String c, Bundle settings) {
        return new v2_2(new AppMeasurementSdk(settings));
    }

    public AppMeasurementSdk q() {
        return measurement;
    }
}
