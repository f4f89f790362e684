package app.ui2;

public final class ScreenComposable implements X4.e_2 {
    public final int kind;
    public final X4.a_2 $onDismiss;
    public final int $changed;

    public ScreenComposable(int changed, int kind, X4.a_2 onDismiss) {
        this.kind = kind;
        this.$onDismiss = onDismiss;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Q.o_2 composer = (Q.o_2) composerArg;
        ((Number) changedArg).intValue();
        switch (kind) {
            case 0:
                ContentSlots.TextInputDialog(this.$onDismiss, composer, Q.b_2.K(this.$changed | 1));
                break;
            default:
                CameraListScreen.ShowAboutDialog(this.$onDismiss, composer, Q.b_2.K(this.$changed | 1));
                break;
        }
        return I4.n_2.a;
    }
}
