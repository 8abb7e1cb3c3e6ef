// Stand-in for the bounce time interpolator of Interpolators: hands on to the platform's BounceInterpolator.
package h0;

import android.animation.TimeInterpolator;
import android.view.animation.BounceInterpolator;

public class c_2 implements TimeInterpolator {

    private final TimeInterpolator platform = new BounceInterpolator();

    @Override
    public float getInterpolation(float input) {
        return platform.getInterpolation(input);
    }
}
