/*
 * Returns OnvifDiscovery.isOwnerTest for the captured Context as the coroutine's result. Unlike
 * the Unit-returning lambdas, invoke hands the value from invokeSuspend straight back to its
 * caller.
 */
package app.ui2;

import android.content.Context;
import app.feed.OnvifDiscovery;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadContextSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public LoadContextSuspendLambda(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    /**
     * The value argument is not used. Only the Context is copied, and the copy is bound to the new
     * continuation.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadContextSuspendLambda(this.context, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        return ((LoadContextSuspendLambda) create(scope, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown before the check runs.
        ResultKt.throwOnFailure(result);
        return OnvifDiscovery.isOwnerTest(this.context);
    }
}
