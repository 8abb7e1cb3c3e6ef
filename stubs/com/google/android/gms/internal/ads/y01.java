// Stand-in for the Mobile Ads SDK's internal JSON consumer interface that l11 implements.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

interface y01 {
    void a(JSONObject json);
}
