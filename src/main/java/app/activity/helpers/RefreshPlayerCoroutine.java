package app.activity.helpers;

import com.livetv.app.MainActivity;

/**
 * Asks the activity's player view model to refresh. The copy made by i captures the same activity,
 * so every run refreshes that one activity.
 */
public final class RefreshPlayerCoroutine extends O4.j_2 implements X4.e_2 {
    public final MainActivity $activity;

    public RefreshPlayerCoroutine(MainActivity mainActivity, M4.c_2 continuation) {
        super(2, continuation);
        this.$activity = mainActivity;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object result) {
        return new RefreshPlayerCoroutine(this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RefreshPlayerCoroutine) i((M4.c_2) continuation, (h5.w_2) coroutineScope)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);
        this.$activity.getPlayerViewModel().refresh();
        return I4.n_2.a;
    }
}
