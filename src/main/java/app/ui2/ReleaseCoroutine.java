/*
 * Coroutine body that runs UiCalls.requestFocus on the captured FocusRequester in a single step.
 * create makes a new instance for each continuation, carrying the same holder and taking the given
 * scope, and invoke runs it straight away.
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

public final class ReleaseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final FocusRequester holder;

    public ReleaseCoroutine(FocusRequester holder, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair passed to invoke.
        super(2, continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReleaseCoroutine releaseCoroutine = new ReleaseCoroutine(this.holder, continuation);
        releaseCoroutine.scope = obj;
        return releaseCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CoroutineScope observer = (CoroutineScope) obj;
        ReleaseCoroutine releaseCoroutine = (ReleaseCoroutine) create(observer, continuation);
        Unit unit = Unit.INSTANCE;
        // Whatever invokeSuspend returns is ignored, and Unit is returned to the caller.
        releaseCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope observer = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(obj);
        FocusRequester holder = this.holder;
        // A throwable from the focus call is wrapped in a failure value and then dropped, so the
        // coroutine still completes normally.
        try {
            UiCalls.requestFocus(holder);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
