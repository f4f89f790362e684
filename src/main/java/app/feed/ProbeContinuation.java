/*
 * Each run is a fresh instance from create that stores the value passed in and calls the static
 * probe once. Nothing else is captured, so separate runs share no state here.
 */
package app.feed;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Runs {@code OnvifDiscovery.probe()}, giving an empty list when it fails. */
public final class ProbeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object data;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Arity 2 matches the scope and continuation that invoke receives.
        ProbeContinuation c = new ProbeContinuation(2, completion);
        c.data = value;
        return c;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProbeContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object outcome;
        try {
            outcome = OnvifDiscovery.probe();
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        // Any thrown error yields EmptyList.INSTANCE, so a probe that failed and a probe that
        // found nothing look the same to the caller.
        return outcome instanceof Failure ? EmptyList.INSTANCE : outcome;
    }

    public ProbeContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }
}
