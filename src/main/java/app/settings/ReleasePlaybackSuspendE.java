/*
 * A coroutine body that takes a CoroutineScope and is typed as Function2 so it can be launched.
 * create clones it per launch with the same focus requester and records the scope. invoke makes
 * that clone and calls invokeSuspend on it directly, so the work finishes inside the invoke call.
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
 * Coroutine body that moves the focus to the captured focus requester (playbackController), finishing with Unit.
 */
public final class ReleasePlaybackSuspendE extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final FocusRequester playbackController;

    public ReleasePlaybackSuspendE(FocusRequester playbackController, Continuation continuation) {
        // The arity of 2 covers the scope parameter and the continuation, matching Function2.
        super(2, continuation);
        this.playbackController = playbackController;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ReleasePlaybackSuspendE suspendLambda = new ReleasePlaybackSuspendE(playbackController, continuation);
        // The scope is saved in result so that invokeSuspend reads it from the fresh instance.
        suspendLambda.result = value;
        return suspendLambda;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        ReleasePlaybackSuspendE suspendLambda = (ReleasePlaybackSuspendE) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invoke passes Unit in as the resume value and returns Unit, whatever invokeSuspend
        // produced.
        suspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.result;
        // The body stops here with the stored exception only when it was resumed with a failure.
        // Unit from invoke lets it go on.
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
