package app.settings;

import app.core2.ResultUtils;
import coroutine.SuspendLambda2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import state.MutableStateHolder;

/**
 * Coroutine body releasing the captured playback holder, finishing with Unit.
 */
public final class ReleasePlaybackSuspendE extends SuspendLambda2 implements Function2 {
    public Object result;
    public final MutableStateHolder playbackController;

    public ReleasePlaybackSuspendE(MutableStateHolder playbackController, Continuation continuation) {
        super(2, continuation);
        this.playbackController = playbackController;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // Every start gets its own instance, and result carries the launching scope.
        ReleasePlaybackSuspendE suspendLambda = new ReleasePlaybackSuspendE(playbackController, continuation);
        suspendLambda.result = value;
        return suspendLambda;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        ReleasePlaybackSuspendE suspendLambda = (ReleasePlaybackSuspendE) create((Continuation) continuation, scope);
        Unit unit = Unit.INSTANCE;
        // Because invokeSuspend never suspends here, Unit is returned immediately.
        suspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.result;
        // Rethrows any failure handed in on resume before releasing anything.
        ResultUtils.throwOnFailure(result);
        MutableStateHolder playbackController = this.playbackController;
        // Failures while releasing are captured, not rethrown
        try {
            MutableStateHolder.releasePlayback(playbackController);
        } catch (Throwable throwable) {
            ResultUtils.logError(throwable);
        }
        return Unit.INSTANCE;
    }
}
