/*
 * A suspend lambda shaped as Function2 over a CoroutineScope, so a coroutine builder can start it.
 * Every start goes through create, which returns a new instance holding the same focus requester
 * and the scope. invoke obtains that instance and runs invokeSuspend on it straight away.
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
 * Coroutine body that moves the focus to the captured focus requester (playbackController) and then completes with Unit.
 */
public final class ReleasePlaybackSuspendG extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final FocusRequester playbackController;

    public ReleasePlaybackSuspendG(FocusRequester playbackController, Continuation continuation) {
        // The arity 2 given to SuspendLambda matches the scope and continuation of Function2.
        super(2, continuation);
        this.playbackController = playbackController;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ReleasePlaybackSuspendG suspendLambda = new ReleasePlaybackSuspendG(playbackController, continuation);
        // The scope rides in result from create to invokeSuspend.
        suspendLambda.result = value;
        return suspendLambda;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        ReleasePlaybackSuspendG suspendLambda = (ReleasePlaybackSuspendG) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invoke resumes the new instance with Unit and returns Unit, ignoring the value of
        // invokeSuspend.
        suspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.result;
        // Rethrows only for a failed resume value, before the focus call. With invoke's Unit,
        // execution continues.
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
