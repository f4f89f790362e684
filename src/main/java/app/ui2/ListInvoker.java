package app.ui2;

import java.util.List;

/**
 * Replays NewsUi.UpNextSection with the captured items, scale and enabled flag.
 */
public final class ListInvoker implements X4.e_2 {
    public final float scale;
    public final List items;
    public final boolean enabled;
    public final int mode;

    /**
     * The fourth argument is not stored. Both modes draw the same section.
     */
    public ListInvoker(List list, float f, boolean z, int integer, int n) {
        this.mode = n;
        this.items = list;
        this.scale = f;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.mode;
        Q.o_2 composer = (Q.o_2) object;
        ((Integer) object2).getClass();
        switch (n) {
            case 0: {
                // A fixed 1 is passed to Q.b_2.K, not any captured flags.
                int flags = Q.b_2.K(1);
                NewsUi.UpNextSection(this.items, this.scale, this.enabled, composer, flags);
                return I4.n_2.a;
            }
            default: {
                int flags = Q.b_2.K(1);
                NewsUi.UpNextSection(this.items, this.scale, this.enabled, composer, flags);
                return I4.n_2.a;
            }
        }
    }
}
