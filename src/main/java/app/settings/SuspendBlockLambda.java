package app.settings;

import androidx.compose.ui.focus.FocusRequester;
import app.compose.UiCalls;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SuspendBlockLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final FocusRequester store;
    public SuspendBlockLambda(FocusRequester $store,Continuation $completion) {
        super(2, $completion);
        store=$store;
    }

    public final Continuation create(Object object,Continuation $completion) {
        SuspendBlockLambda suspendBlockLambda = new SuspendBlockLambda(store,$completion);
        // The new instance keeps the receiver in value; invokeSuspend does not read it.
        suspendBlockLambda.value=object;
        return suspendBlockLambda;
    }

    public final Object invoke(Object object,Object param) {
        CoroutineScope coroutineScope=(CoroutineScope) object;
        Continuation cont=(Continuation) param;
        // Each invoke runs on a fresh copy from create, leaving this instance untouched.
        return ((SuspendBlockLambda)create(coroutineScope,cont)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        FocusRequester mutableStateHolder;
        ResultKt.throwOnFailure($result);
        mutableStateHolder=store;
        // Any Throwable from requestFocus, errors included, goes to createFailure instead of
        // propagating, so invokeSuspend still returns Unit.
        try{
            UiCalls.requestFocus(mutableStateHolder);
        } catch(Throwable e){
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
