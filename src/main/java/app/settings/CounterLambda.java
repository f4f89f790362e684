/*
 * Forwards to one of several screen composables for a QuranViewModel and an int, choosing the
 * screen by mode on each invoke. Modes 0 and 1 show the same Qaida lesson, 2 the Hifz setup, 3 a
 * Namaz step and 4 the Qaida quiz, and each passes index as a plain argument. Every other mode,
 * including the 5 set by the two-argument constructor, shows the lessons list and uses index as
 * the caller's changed flags.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CounterLambda implements Function2 {
    public final int mode;
    public final QuranViewModel state;
    public final int index;

    /**
     * The third argument is not stored; the mode comes from the fourth.
     */
    public CounterLambda(QuranViewModel quranViewModel, int i, int i2, int i3) {
        this.mode = i3;
        this.state = quranViewModel;
        this.index = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int i = this.mode;
        QuranViewModel quranViewModel = this.state;
        Composer composerTarget = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        switch (i) {
            case 0:
                // Modes 0 to 4 drop the incoming flags and always pass updateChangedFlags(9).
                int stateKey = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer composer = composerTarget;
                ScreenComposables.QaidaLessonScreen(quranViewModel, this.index, composer, stateKey);
                break;
            case 1:
                int stateKey2 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer composer2 = composerTarget;
                ScreenComposables.QaidaLessonScreen(quranViewModel, this.index, composer2, stateKey2);
                break;
            case 2:
                int stateKey3 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer composer3 = composerTarget;
                ScreenComposables.HifzSetupScreen(quranViewModel, this.index, composer3, stateKey3);
                break;
            case 3:
                int stateKey4 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer composer4 = composerTarget;
                ScreenComposables.NamazStepScreen(quranViewModel, this.index, composer4, stateKey4);
                break;
            case 4:
                int stateKey5 = RecomposeScopeImplKt.updateChangedFlags(9);
                Composer composer5 = composerTarget;
                ScreenComposables.QaidaQuizScreen(quranViewModel, this.index, composer5, stateKey5);
                break;
            default:
                int index = this.index;
                // Here index is not a screen argument. It is ORed with 1 before
                // updateChangedFlags, so an index of 0 gives updateChangedFlags(1) and an index of
                // 8 gives updateChangedFlags(9).
                int stateKey6 = RecomposeScopeImplKt.updateChangedFlags(index | 1);
                ScreenComposables.LessonsScreen(quranViewModel, composerTarget, stateKey6);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes mode 5, so invoke always takes the default lessons-list branch.
     */
    public CounterLambda(QuranViewModel quranViewModel, int index) {
        this.mode = 5;
        this.state = quranViewModel;
        this.index = index;
    }
}
