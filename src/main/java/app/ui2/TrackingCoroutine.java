/*
 * Suspend lambda holding an external-player callback and an AppsViewModel. create copies both into
 * a new instance, ignoring the scope value, and invoke runs invokeSuspend on that copy.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TrackingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function1 $onOpenInExternalPlayer;

    public final AppsViewModel $state;

    public TrackingCoroutine(Function1 onOpenInExternalPlayer, AppsViewModel state, Continuation continuation) {
        super(2, continuation);
        this.$onOpenInExternalPlayer = onOpenInExternalPlayer;
        this.$state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TrackingCoroutine(this.$onOpenInExternalPlayer, this.$state, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        TrackingCoroutine trackingCoroutine = (TrackingCoroutine) create(scope, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded, and invoke always returns Unit.
        trackingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows if the resumed result is a failure; otherwise the body completes
        // at once with Unit and does not suspend.
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
