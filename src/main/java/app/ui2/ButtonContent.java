package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ButtonContent implements Function2 {
    public final String label;
    public final int index;
    public final int count;
    public final int changed;

    /**
     * label is the last constructor argument but the first argument in the drawOverlay call.
     */
    public ButtonContent(int index, int count, int changed, String str) {
        this.label = str;
        this.index = index;
        this.count = count;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Q.o_2 composer = (Q.o_2) obj;
        ((Integer) obj2).intValue();
        ThumbnailSeek.drawOverlay(this.label, this.index, this.count, composer, Q.b_2.K(this.changed | 1));
        return Unit.INSTANCE;
    }
}
