package app.ui2;

import android.content.Context;
import app.feed.OnvifDiscovery;
import h5.CoroutineScope;
import I4.Unit;
import M4.Continuation;
import O4.SuspendLambda;
import X4.Function2;

/**
 * Suspend body whose result is the value of OnvifDiscovery.isOwnerTest, not Unit. It keeps a
 * reference to context while it exists.
 */
public final class LoadContextSuspendLambda extends SuspendLambda implements Function2 {
    public final Context context;

    public LoadContextSuspendLambda(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation i(Continuation continuation, Object value) {
        return new LoadContextSuspendLambda(this.context, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        // Returns the body's value, so callers receive the isOwnerTest result.
        return ((LoadContextSuspendLambda) i((Continuation) continuationArg, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t0.c_2.C(result);
        return OnvifDiscovery.isOwnerTest(this.context);
    }
}
