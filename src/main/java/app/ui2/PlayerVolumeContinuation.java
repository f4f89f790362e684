/*
 * Coroutine body that sets a live TV player's volume to 1 when enabled and to 0 otherwise. create
 * copies the captured player and flag into a new instance. invoke runs that instance's
 * invokeSuspend directly and returns Unit.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import app.livetv.LiveTvPlayer;

public final class PlayerVolumeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $enabled;
    public final LiveTvPlayer $player;

    public PlayerVolumeContinuation(LiveTvPlayer $player, final boolean $enabled, Continuation continuation) {
        super(2, continuation);
        this.$player = $player;
        this.$enabled = $enabled;
    }

    @Override
    public final Continuation create(Object p1, Continuation continuation) {
        return new PlayerVolumeContinuation(this.$player, this.$enabled, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        PlayerVolumeContinuation lambda = (PlayerVolumeContinuation) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit is returned instead; the body never
        // suspends and itself returns Unit.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        // A failure passed as the resume value is rethrown before the player is touched.
        ResultKt.throwOnFailure(p1);
        this.$player.getPlayer().setVolume(this.$enabled ? 1.0F : 0.0F);
        return Unit.INSTANCE;
    }
}
