/*
 * Pins the numbers of the lerp helpers and the shape of three shared interpolators with worked
 * values.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterpolatorsTest {

    @Test
    public void lerpsAndInterpolators() {
        // Worked values: lerp gives 10 + (40 − 10) × 0.5 = 25. lerpInt of 0 to 5 at 0.5 gives 2.5,
        // which is expected as 3. lerpClamped maps 0.4 inside the 0.2–0.6 window to 0.5, so 50. A
        // fraction below the window clamps to 0 and one above it clamps to 100.
        assertEquals(25f, Interpolators.lerp(10, 40, 0.5f), 0f);
        assertEquals(3, Interpolators.lerpInt(0, 5, 0.5f));
        assertEquals(50f, Interpolators.lerpClamped(0, 100, 0.2f, 0.6f, 0.4f), 1e-4f);
        assertEquals(0f, Interpolators.lerpClamped(0, 100, 0.2f, 0.6f, 0.1f), 0f);
        assertEquals(100f, Interpolators.lerpClamped(0, 100, 0.2f, 0.6f, 0.9f), 0f);
        // The soft curve passes through its midpoint, the snappy one rises above 1 before its end,
        // and the bounce one ends at 1.
        assertEquals(0.5f, Interpolators.softInterpolator.getInterpolation(0.5f), 1e-4f);
        assertTrue("overshoots", Interpolators.snappyInterpolator.getInterpolation(0.8f) > 1f);
        assertEquals(1f, Interpolators.bounceInterpolator.getInterpolation(1f), 1e-4f);
    }
}
