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
public final class ReleasePlaybackSuspendF extends SuspendLambda2 implements Function2 {
    public Object result;
    public final MutableStateHolder playbackController;

    public ReleasePlaybackSuspendF(MutableStateHolder playbackController, Continuation continuation) {
        super(2, continuation);
        this.playbackController = playbackController;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // Fresh instance per start; the launching scope is kept in result.
        ReleasePlaybackSuspendF suspendLambda = new ReleasePlaybackSuspendF(playbackController, continuation);
        suspendLambda.result = value;
        return suspendLambda;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        ReleasePlaybackSuspendF suspendLambda = (ReleasePlaybackSuspendF) create((Continuation) continuation, scope);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend does not suspend, so Unit is returned once it finishes.
        suspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.result;
        // Any failure delivered on resume is rethrown before release is tried.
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
