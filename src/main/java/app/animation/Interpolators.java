/*
 * Shared animation timing curves plus static linear interpolation helpers for floats and ints,
 * with no instance state.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class Interpolators {
    /**
     * Shared instances, handed out by reference to any animator that uses them.
     */
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator softInterpolator = new AccelerateDecelerateInterpolator();
    public static final TimeInterpolator snappyInterpolator = new OvershootInterpolator();
    public static final TimeInterpolator bounceInterpolator = new BounceInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    // Interpolates only while fraction lies between startFraction and endFraction; outside that range the nearest end value is returned.
    public static float lerpClamped(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        // Example: values 0 to 100 over fractions 0.25 to 0.75 at fraction 0.5 remap to (0.5 -
        // 0.25) / 0.5 = 0.5 and return 50. If startFraction equals endFraction and fraction equals
        // both, the remap is 0 / 0 and the result is NaN.
        return fraction < startFraction ? startValue : fraction > endFraction ? endValue : lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }

    public static int lerpInt(int startValue, int endValue, float fraction) {
        // Math.round rounds halves up, so lerpInt(10, 20, 0.25f) gives 10 + round(2.5) = 13, but
        // lerpInt(20, 10, 0.25f) gives 20 + round(-2.5) = 18.
        return startValue + Math.round((endValue - startValue) * fraction);
    }

    public static float lerp(float startValue, float endValue, float fraction) {
        // No clamping: fractions below 0 or above 1 extrapolate past the end values.
        return startValue + (fraction * (endValue - startValue));
    }
}
