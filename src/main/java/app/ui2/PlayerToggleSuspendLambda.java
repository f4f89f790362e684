package app.ui2;

import androidx.media3.exoplayer.ExoPlayer;
import h5.CoroutineScope;
import I4.Unit;
import M4.Continuation;
import O4.SuspendLambda;
import X4.Function2;

/**
 * Coroutine body that passes the negation of paused to the player's V. It never suspends.
 */
public final class PlayerToggleSuspendLambda extends SuspendLambda implements Function2 {
    public final ExoPlayer player;
    public final boolean paused;

    public PlayerToggleSuspendLambda(ExoPlayer player, boolean paused, Continuation continuation) {
        super(2, continuation);
        this.player = player;
        this.paused = paused;
    }

    @Override
    public final Continuation i(Continuation continuation, Object value) {
        return new PlayerToggleSuspendLambda(this.player, this.paused, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        PlayerToggleSuspendLambda lambda = (PlayerToggleSuspendLambda) i((Continuation) continuationArg, scope);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t0.c_2.C(result);
        // For example, paused true passes false. The player must actually be a U1.F_2, or the cast
        // throws.
        boolean playing = !this.paused;
        ((U1.F_2) this.player).V(playing);
        return Unit.INSTANCE;
    }
}
