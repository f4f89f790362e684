/*
 * Deferred composable that shows ArcadeScreensKt.GameOverScreen for kind 0 and StartScreen for any
 * other kind, both given the stored Game and enabled flag.
 */
package games;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleLambda implements Function2 {
    // Selects which screen this lambda renders.
    public final int kind;
    public final boolean enabled;
    public final Game state;

    /**
     * Parameter order is game, enabled, flags, kind. Swapping the two trailing ints compiles but
     * can render the wrong screen.
     */
    public ToggleLambda(Game audioClock, boolean enabled, int flags, int kind) {
        this.kind = kind;
        this.state = audioClock;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The mask is rebuilt from the constant 49 on every call; changedArg is only unboxed.
        int changed = RecomposeScopeImplKt.updateChangedFlags(49);
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        Game audioClock = this.state;
        boolean enabled = this.enabled;
        switch (this.kind) {
            case 0:
                ArcadeScreensKt.GameOverScreen(audioClock, enabled, composer, changed);
                break;
            default:
                ArcadeScreensKt.StartScreen(audioClock, enabled, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
