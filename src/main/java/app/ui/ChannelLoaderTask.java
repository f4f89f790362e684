package app.ui;

import app.feed.AppSettings;

/**
 * Each call to i returns a new task with arity 2, whatever arity this one was built with.
 */
public final class ChannelLoaderTask extends O4.j_2 implements X4.e_2 {
    public ChannelLoaderTask(int arity, M4.c_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new ChannelLoaderTask(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChannelLoaderTask) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        t0.c_2.C(obj);
        Object instance = AppSettings.INSTANCE;
        // The list from loadChannels is returned unchanged as the task's result.
        return AppSettings.loadChannels();
    }
}
