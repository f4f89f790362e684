package app.ui2;

import app.core2.ResultUtils;
import app.feed.AppSettings;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that returns AppSettings.loadToken(), or null when that call throws.
 */
public final class LoadTokenCoroutine extends O4.j_2 implements Function2 {
    public Object scope;

    /**
     * The arity is passed through, but i always builds new instances with 2.
     */
    public LoadTokenCoroutine(int i, M4.c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        LoadTokenCoroutine coroutine = new LoadTokenCoroutine(2, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M4.c_2 continuation = (M4.c_2) obj2;
        h5.w_2 observer = (h5.w_2) obj;
        LoadTokenCoroutine coroutine = (LoadTokenCoroutine) i(continuation, observer);
        return coroutine.k(Unit.INSTANCE);
    }

    @Override
    public final Object k(Object obj) {
        Object load;
        h5.w_2 observer = (h5.w_2) this.scope;
        ResultUtils.throwOnFailure(obj);
        try {
            Object settings = AppSettings.INSTANCE;
            load = AppSettings.loadToken();
        } catch (Throwable e) {
            load = ResultUtils.createFailure(e);
        }
        if (load instanceof Result.Failure) {
            return null;
        }
        return load;
    }
}
