/*
 * Wraps a ReviewRow call for one ReviewItem and a QuranViewModel as a function of a Composer and
 * changed flags. Both switch branches make the same call, so the mode does not change the output.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.quran.ReviewItem;

public final class ModelLambda implements Function2 {
    public final int mode;
    public final QuranViewModel state;
    public final ReviewItem model;

    public ModelLambda(QuranViewModel quranViewModel, ReviewItem reviewItem, int i, int i2) {
        this.mode = i2;
        this.state = quranViewModel;
        this.model = reviewItem;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int i = this.mode;
        QuranViewModel quranViewModel = this.state;
        Composer composerTarget = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        switch (i) {
            case 0:
                // The incoming flags are unboxed and discarded, and updateChangedFlags(1) is
                // passed instead, unlike the 9 used by the session and lesson wrappers.
                int stateKey = RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenComposables.ReviewRow(quranViewModel, this.model, composerTarget, stateKey);
                break;
            default:
                int stateKey2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenComposables.ReviewRow(quranViewModel, this.model, composerTarget, stateKey2);
                break;
        }
        return Unit.INSTANCE;
    }
}
