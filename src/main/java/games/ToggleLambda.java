package games;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleLambda implements Function2 {
    // Selects which screen this lambda renders.
    public final int kind;
    public final boolean enabled;
    public final AudioClock state;

    /**
     * flags is not stored; invoke always derives its changed value from the constant 49.
     */
    public ToggleLambda(AudioClock audioClock, boolean enabled, int flags, int kind) {
        this.kind = kind;
        this.state = audioClock;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = Q.b_2.K(49);
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        AudioClock audioClock = this.state;
        boolean enabled = this.enabled;
        // Kind 0 shows the game-over screen; any other value, including negatives, shows the start
        // screen.
        switch (this.kind) {
            case 0:
                ArcadeScreens.GameOverScreen(audioClock, enabled, composer, changed);
                break;
            default:
                ArcadeScreens.StartScreen(audioClock, enabled, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
