package app.ui2;

import app.livetv.LiveTvPlayer;

/**
 * Coroutine body that passes 1.0F to the player's a0 when enabled and 0.0F when not. Each run goes
 * through a fresh instance built by i.
 */
public final class PlayerVolumeContinuation extends O4.j_2 implements X4.e_2 {
    public final boolean $enabled;
    public final LiveTvPlayer $player;

    public PlayerVolumeContinuation(LiveTvPlayer $player, final boolean $enabled, M4.c_2 continuation) {
        super(2, continuation);
        this.$player = $player;
        this.$enabled = $enabled;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object p1) {
        return new PlayerVolumeContinuation(this.$player, this.$enabled, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        h5.w_2 scope = (h5.w_2) coroutineScope;
        // The scope is handed to i as p1, and i ignores it. Only the captured player and flag
        // carry over.
        PlayerVolumeContinuation lambda = (PlayerVolumeContinuation) i((M4.c_2) continuation, scope);
        I4.n_2 unit = I4.n_2.a;
        lambda.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object p1) {
        t0.c_2.C(p1);
        // The value is all or nothing: true gives 1.0F, false gives 0.0F, never anything in
        // between.
        this.$player.player.a0(this.$enabled ? 1.0F : 0.0F);
        return I4.n_2.a;
    }
}
