/*
 * Compose restart lambda that redraws a track list with a timeout. It uses the modifier, the two
 * callbacks, the interval in milliseconds, the item limit and the flag values captured at
 * construction. Both kinds make the identical TrackListWithTimeout call, so kind has no effect on
 * the output.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LayoutContent implements Function2 {
    public final int kind;
    public final Modifier $modifier;
    public final Function1 $onTranslate;
    public final Function1 $onDetails;
    public final long $intervalMillis;
    public final int $limit;
    public final int $$changed;
    public final int $$default;

    public LayoutContent(Modifier modifier2, Function1 function1, Function1 function12, long j, int limit, int i, int i10, int kind) {
        this.kind = kind;
        this.$modifier = modifier2;
        this.$onTranslate = function1;
        this.$onDetails = function12;
        this.$intervalMillis = j;
        this.$limit = limit;
        this.$$changed = i;
        this.$$default = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // $$changed | 1 sets the lowest bit, so a captured 2 is passed to
                    // updateChangedFlags as 3, while $$default goes through as is.
                    DashboardScreensKt.TrackListWithTimeout(this.$modifier, this.$onTranslate, this.$onDetails, this.$intervalMillis, this.$limit, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                    break;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    DashboardScreensKt.TrackListWithTimeout(this.$modifier, this.$onTranslate, this.$onDetails, this.$intervalMillis, this.$limit, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
