/*
 * Composable lambda that draws one of two size-driven visuals. The argument order of the
 * constructor picks the kind, and invoke forwards the captured size and modifier with the
 * composer.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatComposable implements Function2 {
    public final int kind;
    public final float $size;
    public final Modifier $modifier;

    public FloatComposable(float size, Modifier modifier, int flags) {
        // This (size, modifier) constructor selects kind 1, which draws WeatherBackgrounds
        // SunBackdrop; the (modifier, size) constructor below selects kind 0, which draws
        // PlayerVisuals.SizedMark.
        this.kind = 1;
        this.$size = size;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (kind) {
            case 0: {
                // Each branch passes its own constant through updateChangedFlags as the changed
                // mask; changedArg does not affect it.
                int i = RecomposeScopeImplKt.updateChangedFlags(1);
                PlayerVisuals.SizedMark(this.$size, this.$modifier, composer, i);
                break;
            }
            default: {
                int i = RecomposeScopeImplKt.updateChangedFlags(49);
                WeatherBackgrounds.INSTANCE.SunBackdrop(this.$size, this.$modifier, composer, i);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public FloatComposable(Modifier modifier, float size, int flags) {
        this.kind = 0;
        this.$modifier = modifier;
        this.$size = size;
    }
}
