package app.compose;

import androidx.compose.ui.input.key.InternalKeyEvent;

/**
 * Compose ui members that are Kotlin-internal and so can't be named from Kotlin source. Java sees
 * them as public; Kotlin callers go through these forwarders.
 */
public final class UiInternals {
    private UiInternals() {
    }

    /** The platform event a key event's InternalKeyEvent (the desktop nativeKeyEvent) carries; any other object as it is. */
    public static Object nativeEventOf(Object nativeKeyEvent) {
        return nativeKeyEvent instanceof InternalKeyEvent ? ((InternalKeyEvent) nativeKeyEvent).getNativeEvent() : nativeKeyEvent;
    }
}
