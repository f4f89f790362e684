package app.ui2;

import I4.Unit;
import M4.Continuation;
import O4.SuspendLambda;
import X4.Function2;

/**
 * Suspend function that returns the negation of its Boolean argument instead of Unit.
 */
public final class NegateBooleanLambda extends SuspendLambda implements Function2 {
    public boolean value;

    public NegateBooleanLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        NegateBooleanLambda negateBooleanLambda = new NegateBooleanLambda(2, continuation);
        // Unboxing throws NullPointerException if a null Boolean is passed.
        negateBooleanLambda.value = (Boolean) obj;
        return negateBooleanLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        bool.booleanValue();
        return ((NegateBooleanLambda) i((Continuation) obj2, bool)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean current = this.value;
        t0.c_2.C(result);
        // For example, true gives false and false gives true.
        return Boolean.valueOf(!current);
    }
}
