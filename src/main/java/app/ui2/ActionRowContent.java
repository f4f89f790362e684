/*
 * Compose content lambda that draws one of two weather composables with the same two callbacks and
 * loading flag. Which constructor ran fixes kind, and in invoke kind decides whether
 * weatherDetails or weatherOverview is drawn. The Composer arrives as the first argument, and the
 * Integer second argument is unboxed without its value being read.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionRowContent implements Function2 {
    public final int kind;
    public final Function1 $lat;
    public final Function1 $lon;
    public final boolean $loading;

    /**
     * Sets kind to 0 whatever the trailing int holds, so this instance always draws weatherDetails
     * with change flags of 1.
     */
    public ActionRowContent(Function1 function1, Function1 function12, boolean z10, int i) {
        this.kind = 0;
        this.$lat = function1;
        this.$lon = function12;
        this.$loading = z10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                DashboardScreensKt.weatherDetails(RecomposeScopeImplKt.updateChangedFlags(1), composer, this.$lat, this.$lon, this.$loading);
                break;
            default:
                DashboardScreensKt.weatherOverview(RecomposeScopeImplKt.updateChangedFlags(7), composer, this.$lat, this.$lon, this.$loading);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The argument order differs from the other constructor because the boolean comes first, and
     * kind is always 1, which selects weatherOverview with flags of 7.
     */
    public ActionRowContent(boolean z10, Function1 function1, Function1 function12, int i) {
        this.kind = 1;
        this.$loading = z10;
        this.$lat = function1;
        this.$lon = function12;
    }
}
