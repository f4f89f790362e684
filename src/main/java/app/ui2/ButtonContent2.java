package app.ui2;

import app.feed.GoldRates;

/**
 * Both kinds make the identical GoldRatesSection call, so kind does not change what is rendered.
 */
public final class ButtonContent2 implements X4.e_2 {
    public final int kind;
    public final c0.r_2 $modifier;
    public final GoldRates $favorites;
    public final Double $data;
    public final X4.c_2 $dismiss;
    public final X4.c_2 $onToggle;
    public final long $autoRefreshMillis;
    public final float $tint;
    public final int $$changed;
    public final int $$default;

    /**
     * Arguments are stored as given: the GoldRates goes to $favorites, the Double to $data, and
     * the first callback to $dismiss.
     */
    public ButtonContent2(c0.r_2 modifier2, GoldRates factory, Double activity, X4.c_2 function1, X4.c_2 function12, long j, float f10, int i, int i10, int kind) {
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
                    Q.o_2 composer = (Q.o_2) obj;
                    ((Integer) obj2).intValue();
                    // The low bit of $$changed is set before forwarding, so 0 becomes 1. $$default
                    // passes unchanged.
                    DashboardScreensKt.GoldRatesSection(this.$modifier, this.$favorites, this.$data, this.$dismiss, this.$onToggle, this.$autoRefreshMillis, this.$tint, composer, Q.b_2.K(this.$$changed | 1), this.$$default);
                    break;
                }
            default:
                {
                    Q.o_2 composer = (Q.o_2) obj;
                    ((Integer) obj2).intValue();
                    DashboardScreensKt.GoldRatesSection(this.$modifier, this.$favorites, this.$data, this.$dismiss, this.$onToggle, this.$autoRefreshMillis, this.$tint, composer, Q.b_2.K(this.$$changed | 1), this.$$default);
                    break;
                }
        }
        return I4.n_2.a;
    }
}
