package app.settings;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * target holds a QuranViewModel for modes 0 to 3 and a Modifier for mode 4. Each branch casts
 * according to that pairing, so a mismatched mode throws ClassCastException. Only the
 * four-argument constructor takes the mode from the caller.
 */
public final class SeedLambda implements Function2 {
    public final int mode;
    public final long seed;
    public final Object target;

    public SeedLambda(QuranViewModel quranViewModel, long seed, int i, int i2) {
        this.mode = i2;
        this.target = quranViewModel;
        this.seed = seed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int i = this.mode;
        Composer composerTarget = (Composer) composerArg;
        switch (i) {
            case 0:
                QuranViewModel quranViewModel = (QuranViewModel) this.target;
                int intValue = ((Number) flagsArg).intValue();
                Composer composer = composerTarget;
                // Only mode 0 checks the flags before emitting. When shouldExecute returns false,
                // skipToGroupEnd() runs and the header is not emitted.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Passes 0 as the last argument, while mode 3 passes updateChangedFlags(1) for
                    // the same header.
                    PrayerTimeScreens.DateHeader(quranViewModel, this.seed, composer, 0);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 1:
                QuranViewModel quranViewModel2 = (QuranViewModel) this.target;
                ((Number) flagsArg).intValue();
                int stateKey = RecomposeScopeImplKt.updateChangedFlags(9);
                // Modes 1 and 2 make the same call.
                PrayerTimeScreens.CountdownHeader(quranViewModel2, this.seed, composerTarget, stateKey);
                return Unit.INSTANCE;
            case 2:
                QuranViewModel quranViewModel3 = (QuranViewModel) this.target;
                ((Number) flagsArg).intValue();
                int stateKey2 = RecomposeScopeImplKt.updateChangedFlags(9);
                PrayerTimeScreens.CountdownHeader(quranViewModel3, this.seed, composerTarget, stateKey2);
                return Unit.INSTANCE;
            case 3:
                QuranViewModel quranViewModel4 = (QuranViewModel) this.target;
                ((Number) flagsArg).intValue();
                int stateKey3 = RecomposeScopeImplKt.updateChangedFlags(1);
                PrayerTimeScreens.DateHeader(quranViewModel4, this.seed, composerTarget, stateKey3);
                return Unit.INSTANCE;
            default:
                Modifier modifier = (Modifier) this.target;
                ((Number) flagsArg).intValue();
                int stateKey4 = RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenComposables.ColorDot(this.seed, modifier, composerTarget, stateKey4);
                return Unit.INSTANCE;
        }
    }

    public SeedLambda(long seed, Modifier modifier, int i) {
        this.mode = 4;
        this.seed = seed;
        this.target = modifier;
    }

    public SeedLambda(QuranViewModel quranViewModel, long seed) {
        this.mode = 0;
        this.target = quranViewModel;
        this.seed = seed;
    }
}
