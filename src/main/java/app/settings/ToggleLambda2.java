/*
 * Wraps a PrayerTimeScreens.ProgressBar call with a fixed weight and enabled flag as a function of
 * a Composer and changed flags. The incoming flags are unboxed and dropped, and
 * updateChangedFlags(1) is passed instead.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class ToggleLambda2 implements Function2<Object, Object, Object> {
    public final float weight;
    public final boolean enabled;

    /**
     * The third argument is not stored.
     */
    public ToggleLambda2(float weight, boolean enabled, int i) {
        this.weight = weight;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composerTarget = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        int i = updateChangedFlags(1);
        PrayerTimeScreens.ProgressBar(weight, enabled, composerTarget, i);
        return Unit.INSTANCE;
    }
}
