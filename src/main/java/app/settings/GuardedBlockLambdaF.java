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
 * Same body as SuspendBlockLambda: requestFocus runs on store and any Throwable goes to createFailure, so
 * invokeSuspend returns Unit.
 */
public final class GuardedBlockLambdaF extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object value;
    public final FocusRequester store;
    public GuardedBlockLambdaF(FocusRequester $store,Continuation $completion) {
        super(2, $completion);
        store=$store;
    }

    /**
     * The copy shares store and keeps the receiver in value.
     */
    public final Continuation create(Object value,Continuation $completion) {
        GuardedBlockLambdaF suspendBlockLambda = new GuardedBlockLambdaF(store,$completion);
        suspendBlockLambda.value=value;
        return suspendBlockLambda;
    }

    public final Object invoke(Object object,Object param) {
        CoroutineScope coroutineScope=(CoroutineScope) object;
        Continuation cont=(Continuation) param;
        return ((GuardedBlockLambdaF)create(coroutineScope,cont)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        Object $this$launch=this.value;
        ResultKt.throwOnFailure($result);
        FocusRequester mutableStateHolder=store;
        // Catching Throwable sends errors as well as exceptions to createFailure instead of to the caller.
        try{
            UiCalls.requestFocus(mutableStateHolder);
        } catch (Throwable e){
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
