package app.activity.helpers;

/**
 * Draws the colored banner again with the arguments captured at creation. The flags passed to
 * invoke are ignored in favour of the stored changed value.
 */
public final class ContentWrapperLambda implements X4.e_2 {
    public final c0.r_2 $modifier;
    public final boolean $enabled;
    public final boolean $checked;
    public final long $duration;
    public final X4.a_2 $action;
    public final boolean $visible;
    public final float $alpha;
    public final int $changed;
    public final int $default;

    public ContentWrapperLambda(c0.r_2 modifier2, boolean z, boolean z2, long j, X4.a_2 function0, boolean z3, float f, int i, int i2) {
        this.$modifier = modifier2;
        this.$enabled = z;
        this.$checked = z2;
        this.$duration = j;
        this.$action = function0;
        this.$visible = z3;
        this.$alpha = f;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Q.o_2 composer = (Q.o_2) obj;
        ((Integer) obj2).intValue();
        // Bit 1 is set on the stored changed flags before they go to K; for example, 4 becomes 5.
        int changedFlags = Q.b_2.K(this.$changed | 1);
        ShopDialogs.showColoredBanner(this.$modifier, this.$enabled, this.$checked, this.$duration, this.$action, this.$visible, this.$alpha, composer, changedFlags, this.$default);
        return I4.n_2.a;
    }
}
