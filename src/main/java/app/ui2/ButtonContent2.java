/*
 * Compose restart lambda that redraws the gold rates section with the arguments captured when it
 * was built. invoke casts its first argument to Composer and unboxes the Integer second argument
 * without reading it. It then calls GoldRatesSection with the captured modifier, rates, value, two
 * callbacks, refresh interval, tint and default mask. Both kinds make the identical call, so kind
 * does not change the result.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.feed.GoldRates;

public final class ButtonContent2 implements Function2 {
    public final int kind;
    public final Modifier $modifier;
    public final GoldRates $favorites;
    public final Double $data;
    public final Function1 $dismiss;
    public final Function1 $onToggle;
    public final long $autoRefreshMillis;
    public final float $tint;
    public final int $$changed;
    public final int $$default;

    /**
     * kind is stored as given, and any value reaches one of the two branches, which behave alike.
     */
    public ButtonContent2(Modifier modifier2, GoldRates factory, Double activity, Function1 function1, Function1 function12, long j, float f10, int i, int i10, int kind) {
        this.kind = kind;
        this.$modifier = modifier2;
        this.$favorites = factory;
        this.$data = activity;
        this.$dismiss = function1;
        this.$onToggle = function12;
        this.$autoRefreshMillis = j;
        this.$tint = f10;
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
                    // ORing 1 into $$changed sets its lowest bit before updateChangedFlags, so a
                    // stored 6 goes in as 7 and a stored 7 stays 7. $$default passes through
                    // unchanged.
                    DashboardScreensKt.GoldRatesSection(this.$modifier, this.$favorites, this.$data, this.$dismiss, this.$onToggle, this.$autoRefreshMillis, this.$tint, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                    break;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    DashboardScreensKt.GoldRatesSection(this.$modifier, this.$favorites, this.$data, this.$dismiss, this.$onToggle, this.$autoRefreshMillis, this.$tint, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
