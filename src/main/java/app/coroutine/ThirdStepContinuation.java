package app.coroutine;

/**
 * Saves a StepRunner for runThirdStep across a suspension; no resume index is kept here.
 */
public final class ThirdStepContinuation extends O4.c_2 {
    public StepRunner pendingA;
    public Object resultValue;
    public final AppSettings owner;
    public int resultFlags;

    public ThirdStepContinuation(AppSettings appSettings, O4.c_2 continuationBase) {
        super(continuationBase);
        this.owner = appSettings;
    }

    // Stores the result, marks the call as resumed and re-enters the suspended step.
    @Override
    public final Object k(Object obj) {
        resultValue = obj;
        resultFlags |= Integer.MIN_VALUE;
        return owner.runThirdStep(null, this);
    }
}
