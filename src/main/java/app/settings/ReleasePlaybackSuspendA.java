/*
 * A two-argument suspend lambda over a CoroutineScope, built to be launched as a coroutine. create
 * produces a per-launch copy that holds the same focus requester and the given scope. invoke uses
 * that copy and calls invokeSuspend on it at once, without any suspension point.
 */
package app.settings;

import androidx.compose.ui.focus.FocusRequester;
import app.compose.UiCalls;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that moves the focus to the captured focus requester (playbackController) and completes with Unit.
 */
public final class ReleasePlaybackSuspendA extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final FocusRequester playbackController;

    public ReleasePlaybackSuspendA(FocusRequester playbackController, Continuation continuation) {
        // The 2 passed to SuspendLambda is the arity, matching the scope and continuation
        // arguments of Function2.
        super(2, continuation);
        this.playbackController = playbackController;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ReleasePlaybackSuspendA suspendLambda = new ReleasePlaybackSuspendA(playbackController, continuation);
        // Keeping the scope in result lets invokeSuspend get it back from this instance.
        suspendLambda.result = value;
        return suspendLambda;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        ReleasePlaybackSuspendA suspendLambda = (ReleasePlaybackSuspendA) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The resume value is Unit, and invoke returns Unit even if invokeSuspend returns
        // something else.
        suspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.result;
        // A failed resume value is rethrown here before any focus request. The Unit from invoke
        // passes straight through.
        ResultKt.throwOnFailure(result);
        FocusRequester playbackController = this.playbackController;
        // Failures while releasing are captured, not rethrown
        try {
            UiCalls.requestFocus(playbackController);
        } catch (Throwable throwable) {
            ResultKt.createFailure(throwable);
        }
        return Unit.INSTANCE;
    }
}
