/*
 * Reads "npa_reset", "npa" and "timestamp" from the JSON. It passes b a code of -1 if npa_reset is
 * set, else 1 if npa is set, else 0.
 */
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

final class l11 implements y01 {

    private final hk0 a;

    l11(hk0 delegate) {
        this.a = delegate;
    }

    @Override
    public final void a(JSONObject json) {
        long optLong = json.optLong("timestamp");
        this.a.b(json.optBoolean("npa_reset") ? -1 : json.optBoolean("npa") ? 1 : 0, optLong);
    }
}
