// Stand-in for Google Mobile Ads' interstitial ad: it loads at once and shows nothing real. Loading and
// showing report through the main looper, so callers that set the callback right after e() still hear it.
package g5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import w4.l_2;

public class a_2 {

    private l_2 callback;

    a_2() {
    }

    // Loads an ad for the unit id and hands it to loadCallback.b.
    public static void b(Context context, String adUnitId, AdRequest adRequest, final b_2 loadCallback) {
        final a_2 ad = new a_2();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(ad);
            }
        });
    }

    // Sets the full-screen content callback.
    public void c(l_2 callback) {
        this.callback = callback;
    }

    // Shows the ad: the callback hears e() (shown), then b() (dismissed), as if the user closed it.
    public void e(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.e();
                    callback.b();
                }
            }
        });
    }
}
