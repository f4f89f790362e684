/*
 * Suspend lambda that captures one MutableState and, when launched, completes in a single step
 * without suspending.
 */
package games;

import java.util.Set;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that resets the Game held in state when it runs.
 */
public final class ClearContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState state;

    public ClearContinuation(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.state = mutableState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only the state is carried into the new instance; the value argument is not stored.
        return new ClearContinuation(this.state, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        // Each invoke builds a fresh instance through create and runs its body with Unit.
        ClearContinuation continuation = (ClearContinuation) create(scope, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, so reset is skipped in that case.
        ResultKt.throwOnFailure(result);
        Set keys = ArcadeScreensKt.getRemoteKeys();
        ((Game) this.state.getValue()).reset();
        return Unit.INSTANCE;
    }
}
