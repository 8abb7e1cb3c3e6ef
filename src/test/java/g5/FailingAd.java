package g5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import w4.l_2;

/** An interstitial that fails to show, as a real one may: its callback hears c() and nothing else. */
public class FailingAd extends a_2 {
    private l_2 callback;

    @Override
    public void c(l_2 callback) {
        this.callback = callback;
    }

    @Override
    public void e(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> callback.c(new w4.a_2()));
    }
}
