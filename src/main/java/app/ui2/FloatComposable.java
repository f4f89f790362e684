package app.ui2;

public final class FloatComposable implements X4.e_2 {
    public final int kind;
    public final float $size;
    public final c0.r_2 $modifier;

    public FloatComposable(float size, c0.r_2 modifier, int flags) {
        this.kind = 1;
        this.$size = size;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Q.o_2 composer = (Q.o_2) composerArg;
        ((Number) changedArg).intValue();
        switch (kind) {
            case 0: {
                int i = Q.b_2.K(1);
                PlayerVisuals.SizedMark(this.$size, i, composer, this.$modifier);
                break;
            }
            default: {
                int i = Q.b_2.K(49);
                WeatherBackgrounds.SunBackdrop(this.$size, i, composer, this.$modifier);
                break;
            }
        }
        return I4.n_2.a;
    }

    public FloatComposable(c0.r_2 modifier, float size, int flags) {
        this.kind = 0;
        this.$modifier = modifier;
        this.$size = size;
    }
}
