package app.activity.helpers;

import app.feed.SelectionStore;

/**
 * Returns the current selection from SelectionStore as the result. The copy made by i always uses
 * arity 2, whatever arity this instance had.
 */
public final class ConfigLoadCoroutine extends O4.j_2 implements X4.e_2 {

    public ConfigLoadCoroutine(int arity, M4.c_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new ConfigLoadCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ConfigLoadCoroutine) i((M4.c_2) continuation, (h5.w_2) coroutineScope)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);
        return SelectionStore.getSelection();
    }
}
