package app.ui2;

public final class ClearOrInvokeRunnable implements X4.a_2 {
    public final int kind;
    public final boolean $canClear;
    public final X4.a_2 $onFallback;
    public final Q.W_2 $search;

    public ClearOrInvokeRunnable(boolean canClear, X4.a_2 onFallback, Q.W_2 search, int kind) {
        this.kind = kind;
        this.$canClear = canClear;
        this.$onFallback = onFallback;
        this.$search = search;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (!this.$canClear || ((String) this.$search.getValue()) == null) {
                    this.$onFallback.invoke();
                } else {
                    this.$search.setValue(null);
                }
                break;
            default:
                if (!this.$canClear || ((String) this.$search.getValue()) == null) {
                    this.$onFallback.invoke();
                } else {
                    this.$search.setValue(null);
                }
                break;
        }
        return I4.n_2.a;
    }
}
