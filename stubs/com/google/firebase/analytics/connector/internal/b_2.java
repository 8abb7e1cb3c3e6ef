// Stand-in for Firebase Analytics' connector checks, with simple rules of its own:
// - a known origin is one of "fcm", "fiam" (the SDKs' own) and "app";
// - a valid name is 1 to 40 characters and does not start with "firebase_", "google_" or "ga_";
// - the SDKs' origins ("fcm", "fiam") may use only names starting with "_", and "app" only names that do not;
// - the final touch records the origin in the params under "_o".
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public class b_2 {

    // The origin is known.
    public static boolean d(String origin) {
        return "fcm".equals(origin) || "fiam".equals(origin) || "app".equals(origin);
    }

    // The event name and every param key are valid names.
    public static boolean c(String name, Bundle params) {
        if (!validName(name)) {
            return false;
        }
        for (String key : params.keySet()) {
            if (!validName(key)) {
                return false;
            }
        }
        return true;
    }

    // The origin may log this event.
    public static boolean b(String origin, String name, Bundle params) {
        return originMayUse(origin, name);
    }

    // The final touch: records the origin in the params.
    public static void a(String origin, String name, Bundle params) {
        params.putString("_o", origin);
    }

    // The origin may set this user property.
    public static boolean e(String origin, String name) {
        return validName(name) && originMayUse(origin, name);
    }

    private static boolean validName(String name) {
        return name != null && !name.isEmpty() && name.length() <= 40
                && !name.startsWith("firebase_") && !name.startsWith("google_") && !name.startsWith("ga_");
    }

    private static boolean originMayUse(String origin, String name) {
        boolean sdkOrigin = "fcm".equals(origin) || "fiam".equals(origin);
        return sdkOrigin == name.startsWith("_");
    }
}
