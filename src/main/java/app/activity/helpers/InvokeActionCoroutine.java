/*
 * Lets any Function0 be launched as a coroutine. invoke makes a fresh copy through create and runs
 * its body straight away, so the action runs on the caller's thread before invoke returns. The
 * action's own return value is dropped, and any exception it throws propagates out of
 * invokeSuspend.
 */
package app.activity.helpers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs the captured action once each time the body executes, then completes. The copy made by create
 * shares the same action.
 */
public final class InvokeActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 $action;

    public InvokeActionCoroutine(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.$action = function0;
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        return new InvokeActionCoroutine(this.$action, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((InvokeActionCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The action runs only after throwOnFailure has passed, so a failed incoming result stops
        // it from running.
        this.$action.invoke();
        return Unit.INSTANCE;
    }
}
