package app.settings;

import app.core2.ResultUtils;
import coroutine.SuspendLambda2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import state.MutableStateHolder;

/**
 * Coroutine body that releases the captured playback holder, then completes with Unit.
 */
public final class ReleasePlaybackSuspendC extends SuspendLambda2 implements Function2 {
    public Object result;
    public final MutableStateHolder playbackController;

    public ReleasePlaybackSuspendC(MutableStateHolder playbackController, Continuation continuation) {
        super(2, continuation);
        this.playbackController = playbackController;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // A separate instance per start, with the launching scope stored in result.
        ReleasePlaybackSuspendC suspendLambda = new ReleasePlaybackSuspendC(playbackController, continuation);
        suspendLambda.result = value;
        return suspendLambda;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        ReleasePlaybackSuspendC suspendLambda = (ReleasePlaybackSuspendC) create((Continuation) continuation, scope);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend runs to completion without suspending, so Unit comes straight back.
        suspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.result;
        // A failure passed in on resume is rethrown before the release step.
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
