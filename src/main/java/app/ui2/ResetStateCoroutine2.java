/*
 * Coroutine body for a ProduceStateScope that reads its scope and completes without setting any
 * value. create stores the scope in L$0 on a fresh instance, and invoke runs that instance once
 * with Unit. invokeSuspend checks the resumed value for failure and returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.ProduceStateScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetStateCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResetStateCoroutine2 resetStateCoroutine2 = new ResetStateCoroutine2(2, continuation);
        resetStateCoroutine2.L$0 = obj;
        return resetStateCoroutine2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProduceStateScope state = (ProduceStateScope) obj;
        ResetStateCoroutine2 coroutine = (ResetStateCoroutine2) create(state, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped, and Unit is returned in its place.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ProduceStateScope state = (ProduceStateScope) this.L$0;
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    /**
     * arity is passed on to SuspendLambda, and create always uses 2.
     */
    public ResetStateCoroutine2(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
