/*
 * Coroutine body that records a "pause" event for the captured sponsor through SponsorStats and
 * then finishes. create copies the sponsor into a fresh instance for each run, and invoke builds
 * that instance and runs invokeSuspend at once with Unit.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import data.sponsors.Sponsor;
import data.sponsors.SponsorStats;

public final class PauseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Sponsor $sp;

    public PauseCoroutine(Sponsor sponsor, Continuation continuation) {
        super(2, continuation);
        this.$sp = sponsor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PauseCoroutine(this.$sp, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PauseCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows if the resumed value carries a failure, so nothing is recorded
        // in that case.
        ResultKt.throwOnFailure(obj);
        SponsorStats.INSTANCE.record(this.$sp, "pause");
        return Unit.INSTANCE;
    }
}
