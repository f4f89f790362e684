package app.ui2;

import app.livetv.LiveTvPlayer;
import h5.CoroutineScope;
import I4.Unit;
import M4.Continuation;
import O4.SuspendLambda;
import X4.Function2;

/**
 * Coroutine body that passes 1.0f or 0.0f to the player's a0, chosen by unmuted. It never
 * suspends.
 */
public final class AlphaSetSuspendLambda extends SuspendLambda implements Function2 {
    public final LiveTvPlayer liveTvPlayer;
    public final boolean unmuted;

    public AlphaSetSuspendLambda(LiveTvPlayer liveTvPlayer, boolean unmuted, Continuation continuation) {
        super(2, continuation);
        this.liveTvPlayer = liveTvPlayer;
        this.unmuted = unmuted;
    }

    @Override
    public final Continuation i(Continuation continuation, Object value) {
        return new AlphaSetSuspendLambda(this.liveTvPlayer, this.unmuted, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        // i builds a fresh instance bound to the given continuation. The scope is passed along but
        // not kept.
        AlphaSetSuspendLambda lambda = (AlphaSetSuspendLambda) i((Continuation) continuationArg, scope);
        Unit unit = Unit.INSTANCE;
        // The body's result is discarded, so invoke always returns Unit.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t0.c_2.C(result);
        // Only the two ends are used: 1.0f when unmuted, 0.0f otherwise.
        this.liveTvPlayer.player.a0(this.unmuted ? 1.0f : 0.0f);
        return Unit.INSTANCE;
    }
}
