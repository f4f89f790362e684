package app.coroutine;

/**
 * Keeps an AppSettings for runFourthStep across a suspension; the runner that owns it is fixed at
 * construction.
 */
public final class FourthStepContinuation extends O4.c_2 {
    public AppSettings pendingA;
    public Object resultValue;
    public final StepRunner owner;
    public int resultFlags;

    public FourthStepContinuation(StepRunner stepRunner, O4.c_2 continuationBase) {
        super(continuationBase);
        this.owner = stepRunner;
    }

    // Stores the result, marks the call as resumed and re-enters the suspended step.
    @Override
    public final Object k(Object obj) {
        resultValue = obj;
        resultFlags |= Integer.MIN_VALUE;
        return owner.runFourthStep(this);
    }
}
