package app.activity.helpers;

/**
 * Runs the captured action once each time the body executes, then completes. The copy made by i
 * shares the same action.
 */
public final class InvokeActionCoroutine extends O4.j_2 implements X4.e_2 {
    public final X4.a_2 $action;

    public InvokeActionCoroutine(X4.a_2 function0, M4.c_2 continuation) {
        super(2, continuation);
        this.$action = function0;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object result) {
        return new InvokeActionCoroutine(this.$action, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((InvokeActionCoroutine) i((M4.c_2) continuation, (h5.w_2) coroutineScope)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);
        this.$action.invoke();
        return I4.n_2.a;
    }
}
