package app.settings;

import app.core2.ResultUtils;
import coroutine.SuspendLambda2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import state.MutableStateHolder;

/**
 * Coroutine body that releases the captured playback holder once and completes with Unit.
 */
public final class ReleasePlaybackSuspend extends SuspendLambda2 implements Function2 {
    public Object result;
    public final MutableStateHolder playbackController;

    public ReleasePlaybackSuspend(MutableStateHolder playbackController, Continuation continuation) {
        super(2, continuation);
        this.playbackController = playbackController;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // A new instance per start, carrying the launching scope in result.
        ReleasePlaybackSuspend suspendLambda = new ReleasePlaybackSuspend(playbackController, continuation);
        suspendLambda.result = value;
        return suspendLambda;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        ReleasePlaybackSuspend suspendLambda = (ReleasePlaybackSuspend) create((Continuation) continuation, scope);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend does not suspend in this body, so Unit comes back directly.
        suspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.result;
        // Any failure passed in on resume is rethrown before the release runs.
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
