/*
 * Saves the locals of AppSettings.runFirstStep across a suspension: the pending fields hold its
 * inputs and stateIndex the step to resume at. On resume, k sets the sign bit of resultFlags and
 * calls runFirstStep with null arguments, so the saved state comes from this object.
 */
package app.coroutine;

import app.core.Point;
import app.core.RequestOptions;
import app.flow.StepBuffer;
import app.flow.StepSink;
import app.image.fetch.ScreenContent;

public final class FirstStepContinuation extends O4.c_2 {
    public ScreenContent pendingA;
    public StepBuffer pendingB;
    public Point pendingC;
    public Object pendingD;
    public RequestOptions pendingE;
    public StepSink pendingValue;
    public int stateIndex;
    public Object resultValue;
    public int resultFlags;
    public final AppSettings owner;

    public FirstStepContinuation(AppSettings appSettings, O4.c_2 continuationBase) {
        super(continuationBase);
        this.owner = appSettings;
    }

    // Stores the result, marks the call as resumed and re-enters the suspended step.
    @Override
    public final Object k(Object obj) {
        resultValue = obj;
        resultFlags |= Integer.MIN_VALUE;
        return AppSettings.runFirstStep(owner, null, null, null, null, null, null, this);
    }
}
