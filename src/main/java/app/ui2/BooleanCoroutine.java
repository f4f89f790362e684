/*
 * Coroutine body that completes at once with the Boolean it was created with. invoke builds a
 * fresh instance through create, which copies the argument into value, then runs invokeSuspend on
 * that instance.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BooleanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;

    public BooleanCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BooleanCoroutine coroutine = new BooleanCoroutine(2, continuation);
        // A non-Boolean argument fails here with ClassCastException, and a null one fails with
        // NullPointerException on unboxing.
        coroutine.value = ((Boolean) obj).booleanValue();
        return coroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        Continuation continuation = (Continuation) obj2;
        return ((BooleanCoroutine) create(obj, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean currentEvent = this.value;
        // A failure passed in as the resume value is rethrown here. There is no suspension point,
        // so the stored flag is returned boxed straight away.
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(currentEvent);
    }
}
