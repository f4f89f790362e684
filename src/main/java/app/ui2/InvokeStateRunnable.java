/*
 * Invokes whatever Function0 the state holds at the moment run is called, not at construction, so
 * later updates to the state take effect.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class InvokeStateRunnable implements Runnable {
    public final MutableState state;
    public final int variant;

    public InvokeStateRunnable(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final void run() {
        // Both branches do the same thing. The state must hold a non-null Function0, or the cast
        // or the call fails.
        switch (this.variant) {
            case 0:
                ((Function0) this.state.getValue()).invoke();
                return;
            default:
                ((Function0) this.state.getValue()).invoke();
                return;
        }
    }
}
