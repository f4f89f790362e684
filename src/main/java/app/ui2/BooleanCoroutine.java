package app.ui2;

import app.core2.ResultUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that returns the Boolean it was started with, boxed. It never suspends.
 */
public final class BooleanCoroutine extends O4.j_2 implements Function2 {
    public boolean value;

    public BooleanCoroutine(int arity, M4.c_2 completion) {
        super(arity, completion);
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        BooleanCoroutine coroutine = new BooleanCoroutine(2, continuation);
        coroutine.value = ((Boolean) obj).booleanValue();
        return coroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        M4.c_2 continuation = (M4.c_2) obj2;
        return ((BooleanCoroutine) i(continuation, obj)).k(Unit.INSTANCE);
    }

    @Override
    public final Object k(Object obj) {
        boolean currentEvent = this.value;
        ResultUtils.throwOnFailure(obj);
        return Boolean.valueOf(currentEvent);
    }
}
