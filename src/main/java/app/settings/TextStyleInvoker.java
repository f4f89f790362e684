/*
 * Composer callback that re-runs PrayerTimeScreens.TimelineBar with the four captured values in
 * the order fontSize, spacingA, spacingB, weight.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextStyleInvoker implements Function2<Object, Object, Object> {
    public final long spacingA;
    public final long spacingB;
    public final float fontSize;
    public final float weight;
    /**
     * Values are stored by position, not by name: $scale to fontSize, $color to spacingA, $pending
     * to spacingB, $target to weight; $i is dropped.
     */
    public TextStyleInvoker(float $scale, long $color, long $pending, float $target,int $i) {
        fontSize = $scale;
        spacingA = $color;
        spacingB = $pending;
        weight = $target;
    }

    public final Object invoke(Object object,Object param) {
        Composer composer=(Composer) object;
        // The incoming int is re-boxed but not passed on; the changed value always comes from
        // updateChangedFlags(1).
        param=Integer.valueOf(((Number) param).intValue());
        int changed$iv=RecomposeScopeImplKt.updateChangedFlags(1);
        // The argument order float, long, long, float matches the constructor's, so each value
        // goes back to its original slot.
        PrayerTimeScreens.TimelineBar(fontSize,spacingA,spacingB,weight,composer,changed$iv);
    return Unit.INSTANCE;
    }

}
