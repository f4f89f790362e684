/*
 * Keeps the locals of AppSettings.runSecondStep across a suspension, tied to the AppSettings given
 * at construction. When resumed, k records the result, sets the top bit of resultFlags as the
 * resumed marker and calls runSecondStep on owner with null arguments and this object.
 */
package app.coroutine;

import app.core.Point;
import app.core.RequestOptions;
import app.flow.StepBuffer;
import app.flow.StepSink;

public final class SecondStepContinuation extends O4.c_2 {
    public StepBuffer pendingA;
    public Point pendingB;
    public Object pendingD;
    public RequestOptions pendingE;
    public StepSink pendingValue;
    public int stateIndex;
    public Object resultValue;
    public int resultFlags;
    public final AppSettings owner;

    public SecondStepContinuation(AppSettings appSettings, O4.c_2 continuationBase) {
        super(continuationBase);
        this.owner = appSettings;
    }

    // Stores the result, marks the call as resumed and re-enters the suspended step.
    @Override
    public final Object k(Object obj) {
        resultValue = obj;
        resultFlags |= Integer.MIN_VALUE;
        return owner.runSecondStep(null, null, null, null, null, this);
    }
}
