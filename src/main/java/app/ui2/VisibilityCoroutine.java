/*
 * Coroutine body: invoke makes a fresh copy through create, bound to the given continuation, and
 * runs invokeSuspend at once with Unit. invokeSuspend sets playWhenReady and returns without
 * suspending.
 */
package app.ui2;

import app.livetv.LiveTvPlayer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Passes the resumed flag on to the player.
public final class VisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveTvPlayer playbackController;
    public final boolean isResumed;

    public VisibilityCoroutine(LiveTvPlayer playbackController, boolean isResumed,
                        Continuation continuation) {
        super(2, continuation);
        this.playbackController = playbackController;
        this.isResumed = isResumed;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VisibilityCoroutine(this.playbackController, this.isResumed, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        return ((VisibilityCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before the player is touched.
        ResultKt.throwOnFailure(obj);
        this.playbackController.getPlayer().setPlayWhenReady(this.isResumed);
        return Unit.INSTANCE;
    }
}
