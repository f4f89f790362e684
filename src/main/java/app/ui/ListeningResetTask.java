package app.ui;

/**
 * Sets viewModel to false when showTvView or challenge is true. When both are false, the value is
 * left as it is.
 */
public final class ListeningResetTask extends O4.j_2 implements X4.e_2 {
    public final boolean $challenge;
    public final boolean showTvView;
    public final Q.W_2 viewModel;

    public ListeningResetTask(boolean showTvView, boolean challenge, Q.W_2 viewModel, M4.c_2 continuation) {
        super(2, continuation);
        this.showTvView = showTvView;
        this.$challenge = challenge;
        this.viewModel = viewModel;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        boolean challenge = this.$challenge;
        return new ListeningResetTask(this.showTvView, challenge, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListeningResetTask) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        t0.c_2.C(obj);
        if (this.showTvView || this.$challenge) {
            this.viewModel.setValue(Boolean.FALSE);
        }
        return I4.n_2.a;
    }
}
