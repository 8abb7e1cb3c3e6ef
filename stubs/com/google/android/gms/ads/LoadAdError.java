// Stand-in for Google Mobile Ads' LoadAdError: why an ad failed to load, as a message.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
