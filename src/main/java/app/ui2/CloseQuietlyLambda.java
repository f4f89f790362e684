/*
 * Coroutine body that asks a FocusRequester for focus through UiCalls.requestFocus. Any Throwable
 * from that call is caught, so the coroutine still completes with Unit. create passes the
 * requester on and keeps the launching scope on the new instance.
 */
package app.ui2;

import app.compose.UiCalls;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that runs requestFocus on holder and always completes with Unit.
 */
public final class CloseQuietlyLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public Object scope;
    public final FocusRequester holder;

    public CloseQuietlyLambda(FocusRequester holder, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each create builds a separate instance, so a relaunch never shares state with an earlier
        // run.
        final CloseQuietlyLambda value = new CloseQuietlyLambda(this.holder, continuation);
        // The scope is stored here but invokeSuspend does not read it.
        value.scope = obj;
        return value;
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        // invoke does not run this instance; it runs the copy that create returns.
        return ((CloseQuietlyLambda) this.create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // A failed resume value is rethrown here, outside the try, so that failure is not
        // swallowed like one from requestFocus.
        ResultKt.throwOnFailure(o);
        final FocusRequester holder = this.holder;
        // The catch takes Throwable, so Errors as well as Exceptions thrown by requestFocus end
        // here.
        try {
            UiCalls.requestFocus(holder);
        }
        catch (Throwable e) {
            // failures are ignored
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
