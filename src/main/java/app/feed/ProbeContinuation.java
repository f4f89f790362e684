package app.feed;

import app.core2.ResultUtils;
import collections.EmptyList;
import concurrency.CoroutineScope;
import coroutines.Continuation;
import functions.Function2;
import runtime.Failure;
import runtime.Unit;
import suspending.SuspendLambda2;

/** Runs {@code OnvifDiscovery.probe()}, giving an empty list when it fails. */
public final class ProbeContinuation extends SuspendLambda2 implements Function2 {
    public Object data;

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // Creates a new instance for each run and keeps the value in data.
        ProbeContinuation c = new ProbeContinuation(2, completion);
        c.data = value;
        return c;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProbeContinuation) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if this frame is resumed with a failure.
        ResultUtils.throwOnFailure(result);
        Object outcome;
        try {
            outcome = OnvifDiscovery.probe();
        } catch (Throwable e) {
            outcome = ResultUtils.createFailure(e);
        }
        // Callers get a list either way and cannot tell a failure from finding nothing.
        return outcome instanceof Failure ? EmptyList.INSTANCE : outcome;
    }

    public ProbeContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }
}
