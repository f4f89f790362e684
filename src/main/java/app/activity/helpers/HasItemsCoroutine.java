package app.activity.helpers;

import app.ui2.ChannelUiState;

/**
 * Maps a channel UI state to whether it holds any channels.
 */
public final class HasItemsCoroutine extends O4.j_2 implements X4.e_2 {
    public Object L$0;

    public HasItemsCoroutine(int arity, M4.c_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object result) {
        HasItemsCoroutine ui = new HasItemsCoroutine(2, continuation);
        // The state is kept in L$0 so that k, running on this new copy, can read it.
        ui.L$0 = result;
        return ui;
    }

    @Override
    public final Object invoke(Object channelUiState, Object continuation) {
        return ((HasItemsCoroutine) i((M4.c_2) continuation, (ChannelUiState) channelUiState)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object result) {
        ChannelUiState channelUiState = (ChannelUiState) this.L$0;
        t0.c_2.C(result);
        // An empty channel list gives false.
        return !channelUiState.channels.isEmpty();
    }
}
