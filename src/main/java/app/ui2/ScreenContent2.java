package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContent2 implements Function2 {
    public final EmptyMarker marker;
    public final X4.c_2 onDismiss;
    public final Function0 onConfirm;
    public final int variant;

    /**
     * The fourth int argument is not stored. Only variant is kept.
     */
    public ScreenContent2(EmptyMarker marker, X4.c_2 onDismiss, Function0 onConfirm, int i, int variant) {
        this.variant = variant;
        this.marker = marker;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Q.o_2 composer = (Q.o_2) obj;
        ((Integer) obj2).getClass();
        // Both branches make the same UpdatePrompt call with a fixed 1, so variant does not change
        // the output.
        switch (this.variant) {
            case 0:
                UpdateDialogKt.UpdatePrompt(this.marker, this.onDismiss, this.onConfirm, composer, Q.b_2.K(1));
                break;
            default:
                UpdateDialogKt.UpdatePrompt(this.marker, this.onDismiss, this.onConfirm, composer, Q.b_2.K(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
