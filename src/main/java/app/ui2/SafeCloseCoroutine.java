package app.ui2;

import app.compose.UiCalls;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that calls requestFocus on resource. Any Throwable from that call goes to
 * createFailure instead of escaping the try.
 */
public final class SafeCloseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final FocusRequester resource;

    public SafeCloseCoroutine(FocusRequester resource, Continuation completion) {
        super(2, completion);
        this.resource = resource;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SafeCloseCoroutine copy = new SafeCloseCoroutine(this.resource, completion);
        // The scope passed in is kept in result and read back when invokeSuspend runs.
        copy.result = value;
        return copy;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope scopeValue = (CoroutineScope) scope;
        SafeCloseCoroutine copy = (SafeCloseCoroutine) create(scopeValue, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineScope scope = (CoroutineScope) this.result;
        ResultKt.throwOnFailure(value);
        FocusRequester resource = this.resource;
        try {
            UiCalls.requestFocus(resource);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
