package app.ui2;

import app.livetv.LiveTvPlayer;
import h5.CoroutineScope;
import I4.Unit;
import M4.Continuation;
import O4.SuspendLambda;
import X4.Function2;

/**
 * Coroutine body that passes enabled unchanged to the player's V. It never suspends.
 */
public final class SetFlagSuspendLambda extends SuspendLambda implements Function2 {
    public final LiveTvPlayer liveTvPlayer;
    public final boolean enabled;

    public SetFlagSuspendLambda(LiveTvPlayer liveTvPlayer, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.liveTvPlayer = liveTvPlayer;
        this.enabled = enabled;
    }

    @Override
    public final Continuation i(Continuation continuation, Object value) {
        return new SetFlagSuspendLambda(this.liveTvPlayer, this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        // The scope is handed to i but not kept. Each call runs on a fresh instance bound to the
        // given continuation.
        SetFlagSuspendLambda lambda = (SetFlagSuspendLambda) i((Continuation) continuationArg, scope);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t0.c_2.C(result);
        // Unlike PlayerToggleSuspendLambda, the flag is not negated here.
        this.liveTvPlayer.player.V(this.enabled);
        return Unit.INSTANCE;
    }
}
