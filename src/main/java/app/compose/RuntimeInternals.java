package app.compose;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Compose runtime members that are Kotlin-internal (@PublishedApi, for compiler-generated code) and
 * so can't be named from Kotlin source. Java sees them as public; Kotlin callers go through these
 * forwarders.
 */
public final class RuntimeInternals {
    private RuntimeInternals() {
    }

    /** RecomposeScopeImplKt#updateChangedFlags: the changed flags a restart lambda passes on. */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
