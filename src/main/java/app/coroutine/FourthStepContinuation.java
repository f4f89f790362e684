package app.coroutine;

import coil3.intercept.EngineInterceptor;
import coil3.intercept.RealInterceptorChain;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps an EngineInterceptor for proceed across a suspension; the runner that owns it is fixed at
 * construction.
 */
public final class FourthStepContinuation extends ContinuationImpl {
    public EngineInterceptor pendingA;
    public Object resultValue;
    public final RealInterceptorChain owner;
    public int resultFlags;

    public FourthStepContinuation(RealInterceptorChain stepRunner, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.owner = stepRunner;
    }

    // Stores the result, marks the call as resumed and re-enters the suspended step.
    @Override
    public final Object invokeSuspend(Object obj) {
        resultValue = obj;
        resultFlags |= Integer.MIN_VALUE;
        return owner.proceed(this);
    }
}
