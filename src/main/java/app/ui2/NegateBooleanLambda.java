/*
 * A suspending function that returns the negation of the Boolean it receives, so true gives false
 * and false gives true. invoke uses create to store the argument on a fresh instance, then runs
 * invokeSuspend once.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NegateBooleanLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create before invokeSuspend reads it; the constructor leaves it false.
     */
    public boolean value;

    public NegateBooleanLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NegateBooleanLambda negateBooleanLambda = new NegateBooleanLambda(2, continuation);
        negateBooleanLambda.value = (Boolean) obj;
        return negateBooleanLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        // A null first argument throws a NullPointerException at this unboxing, before any
        // instance is created.
        bool.booleanValue();
        return ((NegateBooleanLambda) create(bool, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean current = this.value;
        ResultKt.throwOnFailure(result);
        return Boolean.valueOf(!current);
    }
}
