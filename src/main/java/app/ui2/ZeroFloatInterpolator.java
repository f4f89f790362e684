package app.ui2;

import r.d_2;

/**
 * Ignores all three inputs and always returns 0; for example, a(1, 2, 0.5) gives 0.
 */
public final class ZeroFloatInterpolator implements d_2 {
    @Override
    public final float a(float f1, float f2, float f3) {
        return 0.0F;
    }
}
