package app.ui2;

/**
 * Both kinds make the identical TrackListWithTimeout call. $intervalMillis and $limit are
 * forwarded untouched.
 */
public final class LayoutContent implements X4.e_2 {
    public final int kind;
    public final c0.r_2 $modifier;
    public final X4.c_2 $onTranslate;
    public final X4.c_2 $onDetails;
    public final long $intervalMillis;
    public final int $limit;
    public final int $$changed;
    public final int $$default;

    public LayoutContent(c0.r_2 modifier2, X4.c_2 function1, X4.c_2 function12, long j, int limit, int i, int i10, int kind) {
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
                    Q.o_2 composer = (Q.o_2) obj;
                    ((Integer) obj2).intValue();
                    // $$changed gets its low bit set, so 8 becomes 9. $$default passes unchanged.
                    DashboardScreensKt.TrackListWithTimeout(this.$modifier, this.$onTranslate, this.$onDetails, this.$intervalMillis, this.$limit, composer, Q.b_2.K(this.$$changed | 1), this.$$default);
                    break;
                }
            default:
                {
                    Q.o_2 composer = (Q.o_2) obj;
                    ((Integer) obj2).intValue();
                    DashboardScreensKt.TrackListWithTimeout(this.$modifier, this.$onTranslate, this.$onDetails, this.$intervalMillis, this.$limit, composer, Q.b_2.K(this.$$changed | 1), this.$$default);
                    break;
                }
        }
        return I4.n_2.a;
    }
}
