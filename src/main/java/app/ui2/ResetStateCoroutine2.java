package app.ui2;

public final class ResetStateCoroutine2 extends O4.j_2 implements X4.e_2 {
    public Object L$0;

    /**
     * Builds a fresh arity-2 instance per call and stores the argument in L$0, so no state is
     * shared between runs.
     */
    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        ResetStateCoroutine2 resetStateCoroutine2 = new ResetStateCoroutine2(2, continuation);
        resetStateCoroutine2.L$0 = obj;
        return resetStateCoroutine2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Q.j0_2 state = (Q.j0_2) obj;
        ResetStateCoroutine2 coroutine = (ResetStateCoroutine2) i((M4.c_2) obj2, state);
        I4.n_2 unit = I4.n_2.a;
        coroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        Q.j0_2 state = (Q.j0_2) this.L$0;
        t0.c_2.C(obj);
        return I4.n_2.a;
    }

    public ResetStateCoroutine2(int arity, M4.c_2 continuation) {
        super(arity, continuation);
    }
}
