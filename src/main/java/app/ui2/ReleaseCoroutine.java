package app.ui2;

import app.core2.ResultUtils;
import app.state.MutableStateHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that releases holder once. Any Throwable from release is wrapped and discarded,
 * so the caller always gets Unit and never sees the error.
 */
public final class ReleaseCoroutine extends O4.j_2 implements Function2 {
    public Object scope;
    public final MutableStateHolder holder;

    public ReleaseCoroutine(MutableStateHolder holder, M4.c_2 continuation) {
        super(2, continuation);
        this.holder = holder;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        ReleaseCoroutine releaseCoroutine = new ReleaseCoroutine(this.holder, continuation);
        // The scope argument is saved on the new instance, not on this one.
        releaseCoroutine.scope = obj;
        return releaseCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        M4.c_2 continuation = (M4.c_2) obj2;
        h5.w_2 observer = (h5.w_2) obj;
        ReleaseCoroutine releaseCoroutine = (ReleaseCoroutine) i(continuation, observer);
        Unit unit = Unit.INSTANCE;
        releaseCoroutine.k(unit);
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
