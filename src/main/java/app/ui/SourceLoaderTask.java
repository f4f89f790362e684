package app.ui;

import app.feed.SourceStore;

/**
 * Returns SourceStore.loadSources() unchanged. Each call to i builds a new task with arity 2.
 */
public final class SourceLoaderTask extends O4.j_2 implements X4.e_2 {
    public SourceLoaderTask(int arity, M4.c_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new SourceLoaderTask(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SourceLoaderTask) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        t0.c_2.C(obj);
        return SourceStore.loadSources();
    }
}
