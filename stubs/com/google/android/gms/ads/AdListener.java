// Stand-in for Google Mobile Ads' AdListener: banner callbacks with empty bodies; callers override what they need.
package com.google.android.gms.ads;

public abstract class AdListener {

    // Clicked.
    public void d0() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    // Opened.
    public void l() {
    }

    // Loaded.
    public void o() {
    }
}
