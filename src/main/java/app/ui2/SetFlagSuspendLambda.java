/*
 * Sets the live TV player's play-when-ready flag to a captured value. invoke uses create to make a
 * fresh instance, runs invokeSuspend once and returns Unit.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import app.livetv.LiveTvPlayer;

public final class SetFlagSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveTvPlayer liveTvPlayer;
    /**
     * Passed on unchanged: true goes to setPlayWhenReady as true and false as false. Unlike the
     * paused flag in PlayerToggleSuspendLambda, it is not inverted.
     */
    public final boolean enabled;

    public SetFlagSuspendLambda(LiveTvPlayer liveTvPlayer, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.liveTvPlayer = liveTvPlayer;
        this.enabled = enabled;
    }

    /**
     * The value argument is not used. The copy keeps the same player and flag.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SetFlagSuspendLambda(this.liveTvPlayer, this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        SetFlagSuspendLambda lambda = (SetFlagSuspendLambda) create(scope, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown before getPlayer is called.
        ResultKt.throwOnFailure(result);
        this.liveTvPlayer.getPlayer().setPlayWhenReady(this.enabled);
        return Unit.INSTANCE;
    }
}
