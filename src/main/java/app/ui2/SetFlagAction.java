/*
 * Action that writes a Boolean into a MutableState: mode 0 sets it to true and any other mode sets
 * it to false.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFlagAction implements Function0 {
    public final int mode;
    public final MutableState state;

    /**
     * A mode 0 instance and a mode 1 instance on the same state form a set and clear pair.
     */
    public SetFlagAction(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (this.mode) {
            case 0: {
                float size = LayoutDefaults.size;
                state.setValue(Boolean.TRUE);
                return unit;
            }
            default: {
                float size = LayoutDefaults.size;
                state.setValue(Boolean.FALSE);
                return unit;
            }
        }
    }
}
