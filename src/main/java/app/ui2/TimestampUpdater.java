package app.ui2;

import app.core2.ResultUtils;

/**
 * Passes the current wall-clock time to timeState.i once per run. create hands on the same
 * timeState, so every copy writes to one holder.
 */
public final class TimestampUpdater extends O4.SuspendLambda implements X4.Function2 {
    public final Q.c0_2 timeState;

    public TimestampUpdater(Q.c0_2 timeState, M4.Continuation continuation) {
        super(2, continuation);
        this.timeState = timeState;
    }

    @Override
    public final M4.Continuation create(M4.Continuation continuation, Object obj) {
        return new TimestampUpdater(this.timeState, continuation);
    }

    @Override // X4.Function2
    public final Object invoke(Object obj, Object obj2) {
        h5.CoroutineScope coroutineScope = (h5.CoroutineScope) obj;
        return ((TimestampUpdater) create((M4.Continuation) obj2, coroutineScope)).invokeSuspend(I4.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        // Read once, so each run passes a single millisecond value.
        long currentTimeMillis = System.currentTimeMillis();
        MenuSection menuSection = ForecastItemRenderer.defaultSection;
        this.timeState.i(currentTimeMillis);
        return I4.Unit.INSTANCE;
    }
}
