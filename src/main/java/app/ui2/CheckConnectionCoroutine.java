package app.ui2;

import app.core2.ResultUtils;
import app.feed.FeedSource;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that loads FeedSource once and returns the result, or null when load throws.
 * Callers cannot tell a failure from a null result.
 */
public final class CheckConnectionCoroutine extends O4.j_2 implements Function2 {
    public Object scope;

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        CheckConnectionCoroutine coroutine = new CheckConnectionCoroutine(2, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        M4.c_2 continuation = (M4.c_2) obj2;
        h5.w_2 scope = (h5.w_2) obj;
        CheckConnectionCoroutine coroutine = (CheckConnectionCoroutine) i(continuation, scope);
        // Unlike the Unit-returning coroutines here, the value from k is handed back to the
        // caller.
        return coroutine.k(Unit.INSTANCE);
    }

    @Override
    public final Object k(Object obj) {
        Object load;
        h5.w_2 observer = (h5.w_2) this.scope;
        ResultUtils.throwOnFailure(obj);
        try {
            load = FeedSource.load();
        } catch (Throwable e) {
            load = ResultUtils.createFailure(e);
        }
        if (load instanceof Result.Failure) {
            return null;
        }
        return load;
    }

    public CheckConnectionCoroutine(int arity, M4.c_2 completion) {
        super(arity, completion);
    }
}
