package app.activity.helpers;

import app.ui2.HomeViewModel;

/**
 * Stops the home view model's refreshing when run. The body matches PlayerDisposeCoroutine
 * exactly.
 */
public final class PlayerFlushCoroutine extends O4.j_2 implements X4.e_2 {
    public final HomeViewModel $player;

    public PlayerFlushCoroutine(HomeViewModel homeViewModel, M4.c_2 continuation) {
        super(2, continuation);
        this.$player = homeViewModel;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object result) {
        return new PlayerFlushCoroutine(this.$player, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PlayerFlushCoroutine) i((M4.c_2) continuation, (h5.w_2) coroutineScope)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);
        this.$player.stopRefreshing();
        return I4.n_2.a;
    }
}
