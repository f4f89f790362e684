/*
 * Coroutine body that asks the captured FocusRequester to take focus through UiCalls.requestFocus
 * and completes without suspending. create copies the holder into a new instance bound to the
 * given continuation, and invoke runs that instance.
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

public final class CloseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final FocusRequester holder;

    /**
     * Arity is fixed at 2, matching the scope and continuation arguments that invoke receives.
     */
    public CloseCoroutine(FocusRequester holder, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CloseCoroutine coroutine = new CloseCoroutine(this.holder, continuation);
        // The scope goes onto the new instance, which is the one whose invokeSuspend runs.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope observer = (CoroutineScope) obj;
        CloseCoroutine coroutine = (CloseCoroutine) create(observer, continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped, and the caller always gets Unit back.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope observer = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(obj);
        FocusRequester holder = this.holder;
        // Any throwable from the focus request is wrapped and then discarded, so a failed focus
        // attempt does not end the coroutine with an error.
        try {
            UiCalls.requestFocus(holder);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
