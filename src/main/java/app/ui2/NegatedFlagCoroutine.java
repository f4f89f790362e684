package app.ui2;

public final class NegatedFlagCoroutine extends O4.j_2 implements X4.e_2 {

    public boolean value;

    public NegatedFlagCoroutine(int arity, M4.c_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object input) {
        NegatedFlagCoroutine negatedFlagCoroutine = new NegatedFlagCoroutine(2, continuation);
        negatedFlagCoroutine.value = (Boolean) input;
        return negatedFlagCoroutine;
    }

    @Override
    public final Object invoke(Object flagArg, Object continuationArg) {
        Boolean flag = (Boolean) flagArg;
        flag.booleanValue();
        return ((NegatedFlagCoroutine) i((M4.c_2) continuationArg, flag)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object result) {
        boolean flag = this.value;
        t0.c_2.C(result);
        return !flag;
    }
}
