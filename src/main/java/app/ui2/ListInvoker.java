/*
 * Composable body that redraws UpNextSection from a captured item list, scale and enabled flag.
 * Both mode branches make the same call, so mode does not change the output.
 */
package app.ui2;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import java.util.List;

public final class ListInvoker implements Function2 {
    public final float scale;
    public final List items;
    public final boolean enabled;
    public final int mode;

    /**
     * The fourth argument is accepted but not stored.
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
        // The cast happens before the switch, and the next line throws NullPointerException for a
        // null second argument; that argument's value is not otherwise used.
        Composer composer = (Composer) object;
        ((Integer) object2).getClass();
        switch (n) {
            case 0: {
                // A fixed 1 is passed to updateChangedFlags, not any captured flags.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                NewsUi.UpNextSection(this.items, this.scale, this.enabled, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                NewsUi.UpNextSection(this.items, this.scale, this.enabled, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
