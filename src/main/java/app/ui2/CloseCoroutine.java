package app.ui2;

import app.core2.ResultUtils;
import app.state.MutableStateHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Same body as ReleaseCoroutine: release is attempted once, any Throwable is wrapped and dropped,
 * and Unit is always returned.
 */
public final class CloseCoroutine extends O4.j_2 implements Function2 {
    public Object scope;
    public final MutableStateHolder holder;

    public CloseCoroutine(MutableStateHolder holder, M4.c_2 continuation) {
        super(2, continuation);
        this.holder = holder;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        CloseCoroutine coroutine = new CloseCoroutine(this.holder, continuation);
        // The scope goes onto the new instance, which is the one whose k runs.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        M4.c_2 continuation = (M4.c_2) obj2;
        h5.w_2 observer = (h5.w_2) obj;
        CloseCoroutine coroutine = (CloseCoroutine) i(continuation, observer);
        Unit unit = Unit.INSTANCE;
        coroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        h5.w_2 observer = (h5.w_2) this.scope;
        ResultUtils.throwOnFailure(obj);
        MutableStateHolder holder = this.holder;
        try {
            MutableStateHolder.release(holder);
        } catch (Throwable e) {
            ResultUtils.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
