package app.ui2;

/**
 * Suspend lambda that returns the boolean it was created with, boxed.
 */
public final class FlagSuspendLambda extends O4.j_2 implements X4.e_2 {
    /**
     * Set only through i. An instance built directly by the constructor keeps Java's default of
     * false.
     */
    public boolean getFlag;

    public FlagSuspendLambda(int arity, M4.c_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object p1) {
        // Always arity 2. The flag is copied from p1, which must be a Boolean.
        FlagSuspendLambda flagSuspendLambda = new FlagSuspendLambda(2, continuation);
        flagSuspendLambda.getFlag = ((Boolean) p1).booleanValue();
        return flagSuspendLambda;
    }

    @Override
    public final Object invoke(Object bool, Object continuation) {
        boolean booleanValue = ((Boolean) bool).booleanValue();
        // Each call runs on a fresh instance, so getFlag is never shared between invocations.
        return ((FlagSuspendLambda) i((M4.c_2) continuation, Boolean.valueOf(booleanValue))).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object p1) {
        boolean flag = this.getFlag;
        t0.c_2.C(p1);
        return Boolean.valueOf(flag);
    }
}
