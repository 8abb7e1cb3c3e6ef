// Stand-in for the measurement SDK's client: it gives a plain measurement stand-in (n6.a_2) that keeps
// what it is given, including the settings Bundle passed here.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

public class v2_2 {

    private final n6.a_2 measurement;

    v2_2(n6.a_2 measurement) {
        this.measurement = measurement;
    }

    public static v2_2 t(Context context, String a, String b, String c, Bundle settings) {
        return new v2_2(new n6.a_2(settings));
    }

    public n6.a_2 q() {
        return measurement;
    }
}
