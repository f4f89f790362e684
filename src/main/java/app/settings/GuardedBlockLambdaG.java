/*
 * Coroutine body of arity two bound to a FocusRequester; invoke casts its arguments, asks create
 * for a copy sharing the same store, and runs that copy's invokeSuspend once with Unit.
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
 * Same shape as GuardedBlockLambdaF: requestFocus on store, with any Throwable routed to createFailure.
 */
public final class GuardedBlockLambdaG extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object value;
    public final FocusRequester store;

    /**
     * The arity 2 given to super matches the two arguments invoke receives, scope and
     * continuation.
     */
    public GuardedBlockLambdaG(FocusRequester $store,Continuation $completion) {
        super(2, $completion);
        store=$store;
    }



    public final Continuation create(Object value,Continuation $completion) {
        GuardedBlockLambdaG suspendBlockLambda = new GuardedBlockLambdaG(store,$completion);
       // The copy keeps the scope passed to create in value; invokeSuspend only copies it to a
       // local.
       suspendBlockLambda.value=value;
        return suspendBlockLambda;
    }

    public final Object invoke(Object object,Object param) {
        CoroutineScope coroutineScope=(CoroutineScope) object;
        Continuation cont=(Continuation) param;
        // Each call works on a new instance, so the object invoke is called on keeps its own
        // value.
        return ((GuardedBlockLambdaG)create(coroutineScope,cont)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        Object $this$launch=this.value;
        // A failed incoming result is rethrown here, so requestFocus is not attempted.
        ResultKt.throwOnFailure($result);
        FocusRequester mutableStateHolder=store;
        // Failures never leave invokeSuspend; createFailure receives every Throwable, and it then returns Unit.
        try{
            UiCalls.requestFocus(mutableStateHolder);
        } catch(Throwable e){
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
