/*
 * Sets the live TV player's volume from a captured flag when the coroutine runs. invoke uses
 * create to make a fresh instance bound to the given continuation, runs invokeSuspend once and
 * returns Unit.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import app.livetv.LiveTvPlayer;

public final class AlphaSetSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveTvPlayer liveTvPlayer;
    /**
     * True sets the volume to 1.0 and false sets it to 0.0. No level in between is ever used.
     */
    public final boolean unmuted;

    public AlphaSetSuspendLambda(LiveTvPlayer liveTvPlayer, boolean unmuted, Continuation continuation) {
        super(2, continuation);
        this.liveTvPlayer = liveTvPlayer;
        this.unmuted = unmuted;
    }

    /**
     * The value argument is not used. The copy keeps the same player and flag.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AlphaSetSuspendLambda(this.liveTvPlayer, this.unmuted, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        AlphaSetSuspendLambda lambda = (AlphaSetSuspendLambda) create(scope, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.liveTvPlayer.getPlayer().setVolume(this.unmuted ? 1.0f : 0.0f);
        return Unit.INSTANCE;
    }
}
