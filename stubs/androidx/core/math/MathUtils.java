// Stand-in for androidx.core.math.MathUtils (AndroidX core, published only on Google's Android
// repository), as far as the app calls it.
package androidx.core.math;

public final class MathUtils {
    private MathUtils() {
    }

    /** [value] kept within [min, max]. */
    public static int clamp(int value, int min, int max) {
        if (value < min) return min;
        return value > max ? max : value;
    }

    /** [value] kept within [min, max]. */
    public static float clamp(float value, float min, float max) {
        if (value < min) return min;
        return value > max ? max : value;
    }
}
