/*
 * Wraps a focus request as a two-argument coroutine body: invoke turns its arguments into a
 * CoroutineScope and a Continuation, create makes a new instance on the same store, and
 * invokeSuspend on that instance does the work.
 */
package app.settings;

import androidx.compose.ui.focus.FocusRequester;
import app.compose.UiCalls;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Same shape as the other guarded blocks: requestFocus on store, with any Throwable passed to createFailure.
 */
public final class GuardedBlockLambdaM extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object value;
    public final FocusRequester store;
    public GuardedBlockLambdaM(FocusRequester $store, Continuation $completion) {
        super(2, $completion);
        store=$store;
    }

    public final Continuation create(Object value,Continuation $completion) {
        GuardedBlockLambdaM suspendBlockLambda = new GuardedBlockLambdaM(store,$completion);
        // value holds whatever receiver create was given; invokeSuspend reads it but never acts on
        // it.
        suspendBlockLambda.value=value;
        return suspendBlockLambda;
    }

    public final Object invoke(Object object,Object param) {
        CoroutineScope coroutineScope=(CoroutineScope) object;
        Continuation cont=(Continuation) param;
       // Each call runs on a new instance, so this object's value field stays as it was.
       return ((GuardedBlockLambdaM)create(coroutineScope,cont)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        Object $this$launch=this.value;
        // throwOnFailure stops here on a failed result, before any focus call.
        ResultKt.throwOnFailure($result);
        FocusRequester mutableStateHolder = store;
        // A Throwable from requestFocus is handled here, so invokeSuspend still returns Unit.
        try {
            UiCalls.requestFocus(mutableStateHolder);

        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
