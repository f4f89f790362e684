/*
 * Coroutine body that syncs the current profile UI state. When activeState is true, it moves any
 * pending value into the current state and LiveTvUiKt.savedCategory, then clears pending.
 * Otherwise, if needsReset accepts the current value, it resets the current state to List and
 * clears savedCategory.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.core2.ResultUtils;

public final class SyncSelectionLambda extends O4.j_2 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final MutableState activeState;
    public final MutableState pendingState;
    public final MutableState currentState;

    public SyncSelectionLambda(MutableState activeState, MutableState pendingState, MutableState currentState, Continuation<? super SyncSelectionLambda> continuation) {
        super(2, continuation);
        this.activeState = activeState;
        this.pendingState = pendingState;
        this.currentState = currentState;
    }

    @Override
    public final Continuation i(Continuation continuation, Object obj) {
        // Each new instance shares the same three state objects, so every run reads and writes the
        // same values.
        return new SyncSelectionLambda(this.activeState, this.pendingState, this.currentState, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        // invoke runs the fresh instance built from p2 with Unit as the resume value.
        return ((SyncSelectionLambda) this.i(p2, p1)).k(Unit.INSTANCE);
    }

    @Override
    public final Object k(Object obj) {
        ResultUtils.throwOnFailure(obj);
        final float cardWidth = LiveTvUiKt.cardWidth;
        // The unboxing cast throws NullPointerException if activeState holds null.
        final boolean selected = (Boolean) activeState.getValue();
        final MutableState mutableState = this.currentState;
        if (selected) {
        	final MutableState mutableState2 = this.pendingState;
        	ProfileUiState value = (ProfileUiState) mutableState2.getValue();
		    // A null pending value leaves the current state and savedCategory as they were.
		    if (value != null) {
		        mutableState.setValue(value);
		        LiveTvUiKt.savedCategory = value;
		    }
		    // Pending is cleared even when it was already null, so a single run uses it up.
		    mutableState2.setValue(null);
        }
        else if (LiveTvUiKt.needsReset((ProfileUiState) mutableState.getValue())) {
            mutableState.setValue(ProfileUiState.List);
            // savedCategory is cleared together with the reset, so it does not keep a value the
            // current state no longer shows.
            LiveTvUiKt.savedCategory = null;
        }
        return Unit.INSTANCE;
    }
}
