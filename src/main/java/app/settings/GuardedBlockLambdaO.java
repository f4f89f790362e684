/*
 * Two-argument coroutine body that requests focus on the captured FocusRequester; invoke builds a
 * copy through create, which shares store and records the receiver in value, and runs
 * invokeSuspend on it with Unit.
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
 * Same shape as the other guarded blocks: requestFocus on store, with any Throwable routed to createFailure.
 */
public final class GuardedBlockLambdaO extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final FocusRequester store;

    public GuardedBlockLambdaO(FocusRequester $store, Continuation $completion) {
        // Passes arity 2 to SuspendLambda to match the scope and continuation that invoke
        // receives.
        super(2, $completion);
        store=$store;
    }

    public final Continuation create(Object it,Continuation $completion) {
        GuardedBlockLambdaO suspendBlockLambda = new GuardedBlockLambdaO(store,$completion);
        // Only the copy's value changes; the instance that invoke is called on is never modified.
        suspendBlockLambda.value=it;
        return suspendBlockLambda;
    }

    public final Object invoke(Object object,Object param) {
        CoroutineScope coroutineScope=(CoroutineScope) object;
        Continuation cont=(Continuation) param;
        return ((GuardedBlockLambdaO)create(coroutineScope,cont)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        Object $this$launch=this.value;
       // Rethrows a failed incoming result before the guarded call.
       ResultKt.throwOnFailure($result);
        FocusRequester mutableStateHolder=store;
        // Catching Throwable keeps any failure inside invokeSuspend, which then returns Unit.
        try{
            UiCalls.requestFocus(mutableStateHolder);

        } catch(Throwable e){
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
