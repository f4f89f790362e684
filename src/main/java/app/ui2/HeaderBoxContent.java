/*
 * Defers a call to LiveTvUiKt.ProgressPlaceholder, replaying the captured modifier, size and masks
 * when the Compose runtime invokes it with a composer.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderBoxContent implements Function2 {
    public final Modifier modifier;
    public final float size;
    public final int changed;
    public final int defaults;

    public HeaderBoxContent(Modifier modifier, float size, int changed, int defaults) {
        this.modifier = modifier;
        this.size = size;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Only changed gets bit 0 set (4 becomes 5); defaults is forwarded untouched, and the
        // Integer argument is unboxed but not used.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        LiveTvUiKt.ProgressPlaceholder(this.modifier, this.size, (Composer) obj, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
