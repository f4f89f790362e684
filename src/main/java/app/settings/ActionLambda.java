/*
 * Wraps a SessionControls call for a given QuranViewModel and HifzSession as a two-argument
 * function that takes a Composer and changed flags. Both branches of the switch make the same
 * call, so the mode chosen at construction does not change what is emitted.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    public final int mode;
    public final QuranViewModel state;
    public final HifzSession params;

    public ActionLambda(QuranViewModel quranViewModel, HifzSession hifzSession, int i, int i2) {
        this.mode = i2;
        this.state = quranViewModel;
        this.params = hifzSession;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int i = this.mode;
        QuranViewModel quranViewModel = this.state;
        Composer composerTarget = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        switch (i) {
            case 0:
                Composer composer = composerTarget;
                // The incoming flags are unboxed but discarded, and updateChangedFlags(9) is
                // passed instead on every call.
                int stateKey = RecomposeScopeImplKt.updateChangedFlags(9);
                ScreenComposables.SessionControls(quranViewModel, this.params, composer, stateKey);
                break;
            default:
                int stateKey2 = RecomposeScopeImplKt.updateChangedFlags(9);
                ScreenComposables.SessionControls(quranViewModel, this.params, composerTarget, stateKey2);
                break;
        }
        return Unit.INSTANCE;
    }
}
