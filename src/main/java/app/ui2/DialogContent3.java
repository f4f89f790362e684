/*
 * Replays one of two weather composables with a stored report, flag and callback. Mode 0 calls
 * showRadarCard, and every other mode calls showOutdoorSection. invoke unboxes the Integer it
 * receives but does not use it.
 */
package app.ui2;

import app.feed.WeatherReport;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContent3 implements Function2 {
    public final int mode;
    public final WeatherReport items;
    public final boolean dismissible;
    public final Function0 onResult;

    public DialogContent3(WeatherReport report, boolean dismissible, Function0 function0, int flags, int mode) {
        this.mode = mode;
        this.items = report;
        this.dismissible = dismissible;
        this.onResult = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (mode) {
            case 0:
                // Both branches pass the same constant 1 to updateChangedFlags, so the flags never
                // depend on a field.
                int K = RecomposeScopeImplKt.updateChangedFlags(1);
                WeatherScreensKt.showRadarCard(this.items, this.dismissible, this.onResult, composer, K);
                break;
            default:
                int K2 = RecomposeScopeImplKt.updateChangedFlags(1);
                WeatherScreensKt.showOutdoorSection(this.items, this.dismissible, this.onResult, composer, K2);
                break;
        }
        return Unit.INSTANCE;
    }
}
