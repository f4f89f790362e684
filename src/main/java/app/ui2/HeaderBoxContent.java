package app.ui2;

public final class HeaderBoxContent implements X4.Function2 {
    public final c0.r_2 modifier;
    public final float size;
    public final int changed;
    public final int defaults;

    public HeaderBoxContent(c0.r_2 modifier, float size, int changed, int defaults) {
        this.modifier = modifier;
        this.size = size;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // changed | 1 sets bit 0, so 4 becomes 5. The Integer argument is only unboxed.
        int flags = Q.b_2.K(this.changed | 1);
        LiveTvUiKt.ProgressPlaceholder(this.modifier, this.size, (Q.Composer) obj, flags, this.defaults);
        return I4.Unit.INSTANCE;
    }
}
