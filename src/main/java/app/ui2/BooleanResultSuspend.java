/*
 * invoke builds a fresh instance through create, copying the Boolean argument into value, and then
 * runs invokeSuspend on it at once with Unit. The instance that invoke is called on acts only as a
 * factory.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Suspend lambda that returns the boolean it was created with.
public final class BooleanResultSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BooleanResultSuspend booleanResultSuspend = new BooleanResultSuspend(2, continuation);
        // Unboxing here means a null argument throws NullPointerException, and a non-Boolean
        // argument throws ClassCastException.
        booleanResultSuspend.value = ((Boolean) obj).booleanValue();
        return booleanResultSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean flag = (Boolean) obj;
        flag.booleanValue();
        return ((BooleanResultSuspend) create(flag, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Boolean valueOf = Boolean.valueOf(this.value);
        // Rethrows if obj is a failed Result. invoke always passes Unit, so on that path this
        // returns value.
        ResultKt.throwOnFailure(obj);
        return valueOf;
    }

    /**
     * The arity goes straight to the superclass; create always passes 2.
     */
    public BooleanResultSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }
}
