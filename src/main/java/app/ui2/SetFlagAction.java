package app.ui2;

/**
 * Sets the captured boolean state. Mode 0 sets it to true; any other mode sets it to false.
 */
public final class SetFlagAction implements X4.a_2 {
    public final int mode;
    public final Q.W_2 state;

    public SetFlagAction(Q.W_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final I4.n_2 unit = I4.n_2.a;
        Q.W_2 state = this.state;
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
