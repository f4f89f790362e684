package app.ui2;

/**
 * Every kind makes the same CameraSection call.
 */
public final class ShowContentWrapper implements X4.Function2 {
    public final int kind;
    public final c0.r_2 modifier;
    public final X4.Function1 $content;
    public final Y.ComposableLambda header;
    public final int changed;

    public ShowContentWrapper(c0.r_2 modifier, X4.Function1 content, Y.ComposableLambda header, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.$content = content;
        this.header = header;
        this.changed = changed;
    }

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        c0.r_2 modifier = this.modifier;
        X4.Function1 function1 = this.$content;
        Y.ComposableLambda composableLambda = this.header;
        int changed = this.changed;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // changed | 1 sets bit 0 before K, so 6 becomes 7. The Integer argument is only
                // unboxed.
                int flags = Q.b_2.K(changed | 1);
                DashboardScreensKt.CameraSection(modifier, function1, composableLambda, (Q.Composer) obj, flags);
                break;
            default:
                ((Integer) obj2).intValue();
                int flags2 = Q.b_2.K(changed | 1);
                DashboardScreensKt.CameraSection(modifier, function1, composableLambda, (Q.Composer) obj, flags2);
                break;
        }
        return I4.Unit.INSTANCE;
    }
}
