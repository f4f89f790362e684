/*
 * A suspend block that requests focus on the held FocusRequester and then finishes without
 * suspending. For each start, invoke calls create to build a fresh instance with the same
 * requester and the caller's continuation, then runs invokeSuspend with Unit.
 */
package app.ui2;

import app.compose.UiCalls;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** LaunchedEffect block that moves focus to the dialog button behind focusRequester once it is shown. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CoroutineEffectLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final FocusRequester focusRequester;

    public CoroutineEffectLambda(FocusRequester focusRequester, Continuation completion) {
        // Arity 2 matches the scope and continuation that Function2 takes.
        super(2, completion);
        this.focusRequester = focusRequester;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new CoroutineEffectLambda(this.focusRequester, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation completion) {
        return ((CoroutineEffectLambda) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        // A failed resume value is rethrown here, so focus is never requested after a failure.
        ResultKt.throwOnFailure(result);
        UiCalls.requestFocus(this.focusRequester);
        return Unit.INSTANCE;
    }
}
