package app.activity.helpers;

/**
 * Kind 0 gives false, kind 1 gives I4.n_2.a, and any other kind gives Q.b_2.y applied to false.
 */
public final class ConstantSupplier implements X4.a_2 {
    public final int $kind;

    public ConstantSupplier(int i) {
        this.$kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return I4.n_2.a;
            default:
                return Q.b_2.y(Boolean.FALSE);
        }
    }
}
