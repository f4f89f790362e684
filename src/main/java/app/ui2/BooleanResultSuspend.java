package app.ui2;

import app.core2.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// Suspend lambda that returns the boolean it was created with.
public final class BooleanResultSuspend extends O4.j_2 implements Function2 {
    public boolean value;

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        BooleanResultSuspend booleanResultSuspend = new BooleanResultSuspend(2, continuation);
        // The argument must be a non-null Boolean, since null fails on unboxing.
        booleanResultSuspend.value = ((Boolean) obj).booleanValue();
        return booleanResultSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean flag = (Boolean) obj;
        flag.booleanValue();
        return ((BooleanResultSuspend) i((Continuation) obj2, flag)).k(Unit.INSTANCE);
    }

    @Override
    public final Object k(Object obj) {
        // The boxed value is returned only if throwOnFailure completes without throwing.
        Boolean valueOf = Boolean.valueOf(this.value);
        ResultUtils.throwOnFailure(obj);
        return valueOf;
    }

    /**
     * The arity goes straight to the superclass; i always passes 2.
     */
    public BooleanResultSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }
}
