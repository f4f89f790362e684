package app.coroutine;

import java.util.List;

import app.core.Point;
import app.core.RequestOptions;
import app.flow.StepSink;
import util.MathUtils;

/**
 * Holds state for MathUtils.handleCollect across a suspension. Unlike the step continuations it
 * has no owner and takes a Continuation parent.
 */
public final class CollectContinuation extends O4.c_2 {
    public CollectSource pendingA;
    public Point pendingB;
    public RequestOptions pendingC;
    public StepSink pendingD;
    public List pendingList;
    public int stateIndex;
    public int lengthIndex;
    public Object resultValue;
    public int resultFlags;

    public CollectContinuation(M4.c_2 continuation) {
        super(continuation);
    }

    // Stores the result, marks the call as resumed and re-enters the suspended step.
    @Override
    public final Object k(Object obj) {
        resultValue = obj;
        resultFlags |= Integer.MIN_VALUE;
        return MathUtils.handleCollect(null, null, null, null, this);
    }
}
