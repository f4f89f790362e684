package app.settings;

import app.core2.ResultUtils;
import coroutine.SuspendLambda2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import state.MutableStateHolder;

/**
 * Coroutine body that releases the captured playback holder and completes with Unit.
 */
public final class ReleasePlaybackSuspendA extends SuspendLambda2 implements Function2 {
    public Object result;
    public final MutableStateHolder playbackController;

    public ReleasePlaybackSuspendA(MutableStateHolder playbackController, Continuation continuation) {
        super(2, continuation);
        this.playbackController = playbackController;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // Each start builds a fresh instance whose result holds the launching scope.
        ReleasePlaybackSuspendA suspendLambda = new ReleasePlaybackSuspendA(playbackController, continuation);
        suspendLambda.result = value;
        return suspendLambda;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        ReleasePlaybackSuspendA suspendLambda = (ReleasePlaybackSuspendA) create((Continuation) continuation, scope);
        Unit unit = Unit.INSTANCE;
        // No suspension happens in invokeSuspend, so Unit is returned directly.
        suspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.result;
        // Rethrows a failure delivered on resume before release is attempted.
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
