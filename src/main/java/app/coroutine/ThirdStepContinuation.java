package app.coroutine;

import coil3.intercept.EngineInterceptor;
import coil3.intercept.RealInterceptorChain;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saves a RealInterceptorChain for intercept across a suspension; no resume index is kept here.
 */
public final class ThirdStepContinuation extends ContinuationImpl {
    public RealInterceptorChain pendingA;
    public Object resultValue;
    public final EngineInterceptor owner;
    public int resultFlags;

    public ThirdStepContinuation(EngineInterceptor appSettings, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.owner = appSettings;
    }

    // Stores the result, marks the call as resumed and re-enters the suspended step.
    @Override
    public final Object invokeSuspend(Object obj) {
        resultValue = obj;
        resultFlags |= Integer.MIN_VALUE;
        return owner.intercept(null, this);
    }
}
