/*
 * Composable restart body that rebuilds a text row from stored arguments and the composer passed
 * in. The stored flags, with the lowest bit forced on, go through updateChangedFlags before either
 * row function is called. The second argument only has to be a non-null Integer.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.settings.ToggleRowKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays a text row. Mode 0 draws showLabel; any other mode draws ToggleRow,
 * both with the same text, enabled and onClick.
 */
public final class TextInvoker implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final String text;
    /**
     * Changed flags captured from the original call; invoke ORs in 1 before passing them on.
     */
    public final int flags;
    public final int mode;

    public TextInvoker(String str, boolean z, Function0 function0, int i, int n) {
        this.mode = n;
        this.text = str;
        this.enabled = z;
        this.onClick = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) object;
                ((Integer) object2).getClass();
                int flags1 = this.flags;
                // Example: flags 4 becomes 5 before it is passed to updateChangedFlags.
                int changed = flags1 | 1;
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(changed);
                WeatherScreensKt.showLabel(this.text, this.enabled, this.onClick, composer, changed2);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) object;
                ((Integer) object2).intValue();
                int flags1 = this.flags;
                // Same flag derivation as mode 0; for example, flags 0 becomes 1.
                int changed = flags1 | 1;
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(changed);
                // Only the target function differs from mode 0; the argument order is the same.
                ToggleRowKt.ToggleRow(this.text, this.enabled, this.onClick, composer, changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
