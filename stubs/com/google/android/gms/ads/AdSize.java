// Stand-in for Google Mobile Ads' AdSize: holds the banner width in dp that the caller asked for.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public final int width;

    AdSize(int width) {
        this.width = width;
    }

    // The adaptive banner size for the given width in dp.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
