package app.activity.helpers;

import app.ui2.AppsViewModel;
import app.ui2.ChannelUiState;

/**
 * Asks the apps view model to refresh priority unless the channel state is loading.
 */
public final class ConditionalFlushCoroutine extends O4.j_2 implements X4.e_2 {
    public final AppsViewModel $flow;
    public final Q.W_2 $state;

    public ConditionalFlushCoroutine(AppsViewModel appsViewModel, Q.W_2 state, M4.c_2 continuation) {
        super(2, continuation);
        this.$flow = appsViewModel;
        this.$state = state;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object result) {
        return new ConditionalFlushCoroutine(this.$flow, this.$state, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ConditionalFlushCoroutine) i((M4.c_2) continuation, (h5.w_2) coroutineScope)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);
        // The state is read when the body runs, not when this instance was made, so a load that
        // has started since then skips the refresh.
        if (!((ChannelUiState) this.$state.getValue()).loading) {
            this.$flow.refreshPriority();
        }
        return I4.n_2.a;
    }
}
