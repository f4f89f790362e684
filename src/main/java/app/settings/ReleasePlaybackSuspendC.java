/*
 * A suspend lambda over a CoroutineScope, shaped as a Function2 so coroutine builders can launch
 * it. Each run starts in create, which copies the focus requester into a new instance and attaches
 * the scope. invoke then drives that instance synchronously through invokeSuspend.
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
 * Coroutine body that moves the focus to the captured focus requester (playbackController), then completes with Unit.
 */
public final class ReleasePlaybackSuspendC extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final FocusRequester playbackController;

    public ReleasePlaybackSuspendC(FocusRequester playbackController, Continuation continuation) {
        // Arity 2 tells SuspendLambda that it takes a scope and a continuation, as Function2 does.
        super(2, continuation);
        this.playbackController = playbackController;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ReleasePlaybackSuspendC suspendLambda = new ReleasePlaybackSuspendC(playbackController, continuation);
        // result carries the scope from create into invokeSuspend.
        suspendLambda.result = value;
        return suspendLambda;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        ReleasePlaybackSuspendC suspendLambda = (ReleasePlaybackSuspendC) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The new instance is started with Unit as its resume value, and invoke returns Unit
        // regardless of what invokeSuspend gave back.
        suspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.result;
        // Only a failure as resume value throws here, ahead of the focus call. A plain Unit lets
        // the body continue.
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
