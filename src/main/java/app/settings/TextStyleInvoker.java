package app.settings;

import Q.b_2;
import Q.o_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextStyleInvoker implements Function2 {
    public final long spacingA;
    public final long spacingB;
    public final float fontSize;
    public final float weight;
    /**
     * $i is not stored; $scale goes to fontSize, and $color and $pending go to the two spacing
     * fields.
     */
    public TextStyleInvoker(float $scale, long $color, long $pending, float $target,int $i) {
        fontSize = $scale;
        spacingA = $color;
        spacingB = $pending;
        weight = $target;
    }

    public final Object invoke(Object object,Object param) {
        o_2 composer=(o_2) object;
        // The incoming int is re-boxed but not passed on; the changed value always comes from
        // b_2.K(1).
        param=Integer.valueOf(((Number) param).intValue());
        int changed$iv=b_2.K(1);
        PrayerTimeScreens.TimelineBar(fontSize,spacingA,spacingB,weight,composer,changed$iv);
    return Unit.INSTANCE;
    }

}
