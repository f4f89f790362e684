// Stand-in for media3's Util (not on Maven Central): the platform level and the time conversions the app uses.
package androidx.media3.common.util;

import android.os.Build;
import androidx.media3.common.C;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {}

    /** Milliseconds to microseconds; TIME_UNSET and TIME_END_OF_SOURCE stay as they are. */
    public static long msToUs(long timeMs) {
        return (timeMs == C.TIME_UNSET || timeMs == C.TIME_END_OF_SOURCE) ? timeMs : timeMs * 1000;
    }

    /** Microseconds to milliseconds; TIME_UNSET and TIME_END_OF_SOURCE stay as they are. */
    public static long usToMs(long timeUs) {
        return (timeUs == C.TIME_UNSET || timeUs == C.TIME_END_OF_SOURCE) ? timeUs : timeUs / 1000;
    }
}
