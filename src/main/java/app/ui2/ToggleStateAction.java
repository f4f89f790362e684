package app.ui2;

/**
 * Click action over two boolean states. If flag is set, it clears the text and resets flag.
 * Otherwise it either raises selectedFlag or sets flag.
 */
public final class ToggleStateAction implements X4.a_2 {
    public final Q.W_2 flag;
    public final X4.a_2 onSelect;
    public final Q.W_2 selectedFlag;
    public final X4.c_2 onChange;
    public final int mode;

    public ToggleStateAction(X4.c_2 function1, X4.a_2 function0, Q.W_2 mutableState, Q.W_2 mutableState2, int n) {
        this.mode = n;
        this.onChange = function1;
        this.onSelect = function0;
        this.flag = mutableState;
        this.selectedFlag = mutableState2;
    }

    @Override
    public final Object invoke() {
        int n = this.mode;
        X4.a_2 function0 = this.onSelect;
        Q.W_2 state = this.flag;
        switch (n) {
            case 0: {
                if (((Boolean) state.getValue()).booleanValue()) {
                    // Clearing goes through onChange with an empty string before flag drops to
                    // false.
                    this.onChange.invoke("");
                    state.setValue(Boolean.FALSE);
                } else if (function0 != null) {
                    this.selectedFlag.setValue(Boolean.TRUE);
                } else {
                    state.setValue(Boolean.TRUE);
                }
                return I4.n_2.a;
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
                return I4.n_2.a;
            }
        }
    }
}
