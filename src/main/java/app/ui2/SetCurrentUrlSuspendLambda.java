package app.ui2;

import h5.CoroutineScope;
import I4.Unit;
import M4.Continuation;
import O4.SuspendLambda;
import Q.MutableState;
import X4.Function2;

/**
 * Copies the URL state into the static ChannelScreenKt.currentUrl. It never suspends.
 */
public final class SetCurrentUrlSuspendLambda extends SuspendLambda implements Function2 {
    public final MutableState urlState;

    public SetCurrentUrlSuspendLambda(MutableState urlState, Continuation continuation) {
        super(2, continuation);
        this.urlState = urlState;
    }

    @Override
    public final Continuation i(Continuation continuation, Object value) {
        return new SetCurrentUrlSuspendLambda(this.urlState, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        SetCurrentUrlSuspendLambda lambda = (SetCurrentUrlSuspendLambda) i((Continuation) continuationArg, scope);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t0.c_2.C(result);
        String previous = ChannelScreenKt.currentUrl;
        // The field is static, so the last coroutine to run wins for every reader. A null state
        // value is stored as null.
        ChannelScreenKt.currentUrl = (String) this.urlState.getValue();
        return Unit.INSTANCE;
    }
}
