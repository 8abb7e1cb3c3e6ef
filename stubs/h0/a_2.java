// Stand-in for the snappy time interpolator of Interpolators: hands on to the platform's OvershootInterpolator.
package h0;

import android.animation.TimeInterpolator;
import android.view.animation.OvershootInterpolator;

public class a_2 implements TimeInterpolator {

    private final TimeInterpolator platform = new OvershootInterpolator();

    @Override
    public float getInterpolation(float input) {
        return platform.getInterpolation(input);
    }
}
