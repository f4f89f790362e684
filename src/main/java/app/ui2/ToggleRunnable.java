package app.ui2;

public final class ToggleRunnable implements X4.a_2 {
    public final X4.c_2 $onChange;
    public final boolean $enabled;

    public ToggleRunnable(X4.c_2 onChange, boolean enabled) {
        this.$onChange = onChange;
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke() {
        this.$onChange.invoke(Boolean.valueOf(!this.$enabled));
        return I4.n_2.a;
    }
}
