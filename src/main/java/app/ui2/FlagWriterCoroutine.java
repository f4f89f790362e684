package app.ui2;

import app.livetv.LiveTvState;

/**
 * Coroutine body that stores enabled, boxed, into LiveTvState.state when it runs.
 */
public final class FlagWriterCoroutine extends O4.j_2 implements X4.Function2 {
    public final boolean enabled;

    public FlagWriterCoroutine(boolean enabled, M4.Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
    }

    @Override
    public final M4.Continuation i(M4.Continuation completion, Object value) {
        // Every fresh copy carries the same flag.
        return new FlagWriterCoroutine(this.enabled, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        h5.CoroutineScope scopeValue = (h5.CoroutineScope) scope;
        FlagWriterCoroutine copy = (FlagWriterCoroutine) i((M4.Continuation) completion, scopeValue);
        I4.Unit unit = I4.Unit.INSTANCE;
        copy.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);
        k5.E_2 adSettings = LiveTvState.state;
        LiveTvState.state.i(null, Boolean.valueOf(this.enabled));
        return I4.Unit.INSTANCE;
    }
}
