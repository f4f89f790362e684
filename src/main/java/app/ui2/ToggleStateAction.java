/*
 * Click action for a toggle that can clear a value or defer to a selection step. When flag is
 * true, it sends an empty string to onChange and clears flag. When flag is false, it sets
 * selectedFlag if onSelect is present and otherwise sets flag itself. onSelect is only tested for
 * null and never invoked, and both modes run the same logic.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleStateAction implements Function0 {
    public final MutableState flag;
    public final Function0 onSelect;
    public final MutableState selectedFlag;
    public final Function1 onChange;
    public final int mode;

    public ToggleStateAction(Function1 function1, Function0 function0, MutableState mutableState, MutableState mutableState2, int n) {
        this.mode = n;
        this.onChange = function1;
        this.onSelect = function0;
        this.flag = mutableState;
        this.selectedFlag = mutableState2;
    }

    @Override
    public final Object invoke() {
        int n = this.mode;
        Function0 function0 = this.onSelect;
        MutableState state = this.flag;
        switch (n) {
            case 0: {
                if (((Boolean) state.getValue()).booleanValue()) {
                    // onChange runs before flag is cleared, so anything it reads from flag still
                    // sees true.
                    this.onChange.invoke("");
                    state.setValue(Boolean.FALSE);
                } else if (function0 != null) {
                    this.selectedFlag.setValue(Boolean.TRUE);
                } else {
                    state.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            default: {
                if (((Boolean) state.getValue()).booleanValue()) {
                    this.onChange.invoke("");
                    state.setValue(Boolean.FALSE);
                } else if (function0 != null) {
                    this.selectedFlag.setValue(Boolean.TRUE);
                } else {
                    state.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
