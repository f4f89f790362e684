/*
 * A no-argument callback that writes a Boolean into the captured MutableState and returns Unit;
 * kind picks toggle, false or true.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ToggleStateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public ToggleStateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                MutableState state = this.state;
                // Kind 0 flips the stored value, so true becomes false. A null or non-Boolean
                // value makes the cast or unboxing throw.
                state.setValue(!((Boolean) state.getValue()));
                break;
            }
            case 1: {
                // Kind 1 always stores false and any kind other than 0 or 1 stores true, whatever
                // the current value.
                this.state.setValue(Boolean.FALSE);
                break;
            }
            default: {
                this.state.setValue(Boolean.TRUE);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
