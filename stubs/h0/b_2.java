// Stand-in for the soft time interpolator of Interpolators: hands on to the platform's AccelerateDecelerateInterpolator.
package h0;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class b_2 implements TimeInterpolator {

    private final TimeInterpolator platform = new AccelerateDecelerateInterpolator();

    @Override
    public float getInterpolation(float input) {
        return platform.getInterpolation(input);
    }
}
