package app.ui;

import java.util.List;

/**
 * variant sets how the state value reaches onLoppy: 0 as ClockFace, 2 as List, and 3 or any other
 * value as String.
 */
public final class ActionCallback implements X4.a_2 {
    public final int variant;
    public final X4.c_2 onLoppy;
    public final Q.W_2 lifecycleOwner;

    public ActionCallback(X4.c_2 onLoppy, Q.W_2 lifecycleOwner, int variant) {
        this.variant = variant;
        this.onLoppy = onLoppy;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onLoppy.invoke((ClockFace) this.lifecycleOwner.getValue());
                break;
            case 1:
                // onLoppy receives the empty string before the state is set to false.
                this.onLoppy.invoke("");
                this.lifecycleOwner.setValue(Boolean.FALSE);
                break;
            case 2:
                this.onLoppy.invoke((List) this.lifecycleOwner.getValue());
                break;
            case 3:
                this.onLoppy.invoke((String) this.lifecycleOwner.getValue());
                break;
            default:
                this.onLoppy.invoke((String) this.lifecycleOwner.getValue());
                break;
        }
        return I4.n_2.a;
    }
}
