/*
 * A coroutine body that starts the initial load of the captured MainActivity's player view model,
 * then completes with Unit. invoke builds a fresh copy through create and runs its body straight
 * away, so the load starts before invoke returns. A failed incoming result is rethrown before the
 * view model is reached.
 */
package app.activity.helpers;

import com.livetv.app.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshPlayerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity $activity;

    public RefreshPlayerCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.$activity = mainActivity;
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        // The copy keeps the same activity, and the view model is looked up from it at run time.
        return new RefreshPlayerCoroutine(this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RefreshPlayerCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.$activity.getPlayerViewModel().startInitialLoad();
        return Unit.INSTANCE;
    }
}
