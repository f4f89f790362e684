/*
 * Zero-argument callback that updates one captured MutableState in a way fixed by kind. It can set
 * the state to TRUE, FALSE or null, flip it, or pass it to SettingsUtils.setFlag with false. Kinds
 * outside 0 to 28 hand off to a shared toggle action instead.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.quran.SettingsRepository;
import app.settings.SettingsUtils;
import app.settings.ToggleStateAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final MutableState state;
    /**
     * TRUE: 0, 4, 10, 17, 20, 21, 26. FALSE: 1, 2, 3, 6, 12, 15, 28. null: 5, 7, 8, 9, 11, 13, 14,
     * 16, 18. Flip: 19, 22. setFlag(state, false): 23, 24, 25, 27. Any other value, negatives
     * included, takes the default branch.
     */
    public final int kind;

    public StateResetAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 19:
                MutableState mutableState = this.state;
                // Reads the current value and writes its negation: false becomes true, and a
                // second call turns it back to false. The state must hold a non-null Boolean; a
                // null, such as one written by kinds 5 or 7, makes the unboxing throw
                // NullPointerException.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 22:
                MutableState mutableState2 = this.state;
                mutableState2.setValue(Boolean.valueOf(!((Boolean) mutableState2.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 23:
                // Unlike the FALSE kinds, these go through SettingsUtils.setFlag with the state
                // and false rather than calling setValue directly.
                SettingsUtils.setFlag(this.state, false);
                return Unit.INSTANCE;
            case 24:
                SettingsUtils.setFlag(this.state, false);
                return Unit.INSTANCE;
            case 25:
                SettingsUtils.setFlag(this.state, false);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 27:
                SettingsUtils.setFlag(this.state, false);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                MutableState mutableState3 = this.state;
                // SettingsRepository.toggleAction is read at call time, so a value assigned after
                // construction is used. When it is set, it runs instead of touching state; state
                // is set to TRUE only when the action is null.
                ToggleStateAction toggleStateAction = SettingsRepository.toggleAction;
                if (toggleStateAction != null) {
                    toggleStateAction.invoke();
                } else {
                    mutableState3.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
