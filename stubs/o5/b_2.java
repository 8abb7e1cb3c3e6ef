// Stand-in for Google Mobile Ads' rewarded load callback: empty bodies; callers override both.
package o5;

import com.google.android.gms.ads.LoadAdError;

public class b_2 {

    // Failed to load.
    public void a(LoadAdError loadAdError) {
    }

    // Loaded.
    public void b(a_2 rewardedAd) {
    }
}
