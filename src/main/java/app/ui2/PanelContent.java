/*
 * Deferred composable call that draws one of several size-driven composables, chosen by variant,
 * and passes them the captured float size.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PanelContent implements Function2 {
    public final float size;
    public final int variant;

    /**
     * f becomes size and variant picks the branch in invoke.
     */
    public PanelContent(float f, int i, int variant) {
        this.variant = variant;
        this.size = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Variants 0 and 1 both draw LiveTvUiKt.EmptyIcon, 2 draws NewsUi.ClockText, 3 draws
        // WeatherScreensKt.showGauge, and any other value draws showSmallGauge. The EmptyIcon
        // cases pass fixed flags to updateChangedFlags that differ from the other branches.
        switch (i) {
            case 0:
                LiveTvUiKt.EmptyIcon(this.size, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                break;
            case 1:
                LiveTvUiKt.EmptyIcon(this.size, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                break;
            case 2:
                NewsUi.ClockText(this.size, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 3:
                WeatherScreensKt.showGauge(this.size, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                WeatherScreensKt.showSmallGauge(this.size, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
