// Stand-in for media3's Assertions (not on Maven Central): argument and state checks that throw when they fail.
package androidx.media3.common.util;

public final class Assertions {
    private Assertions() {}

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
