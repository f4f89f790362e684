package games;

import java.util.Set;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that resets the AudioClock held in state when it runs.
 */
public final class ClearContinuation extends O4.j_2 implements Function2 {
    public final MutableState state;

    public ClearContinuation(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.state = mutableState;
    }

    @Override
    public final Continuation i(Continuation continuation, Object value) {
        return new ClearContinuation(this.state, continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        // Each invoke builds a fresh instance through i and runs its body with Unit.
        ClearContinuation continuation = (ClearContinuation) i((Continuation) continuationArg, scope);
        Unit unit = Unit.INSTANCE;
        continuation.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object result) {
        t0.c_2.C(result);
        Set keys = ArcadeScreens.remoteKeys;
        ((AudioClock) this.state.getValue()).reset();
        return Unit.INSTANCE;
    }
}
