/*
 * Forwards a stored set of arguments to ShopDialogs.showProductScreen when Compose invokes it. The
 * Integer flags argument is unboxed but otherwise ignored. The stored changed flags are used
 * instead, with bit 0 forced on. Every field is passed through unchanged in the order the product
 * screen takes them.
 */
package app.activity.helpers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentWrapperLambda implements Function2 {
    public final Modifier $modifier;
    public final boolean $enabled;
    public final boolean $checked;
    public final long $duration;
    public final Function0 $action;
    public final boolean $visible;
    public final float $alpha;
    /**
     * These are the caller's changed flags. On each call bit 0 is ORed in before
     * updateChangedFlags, so a stored value of 0 is passed on as updateChangedFlags(1).
     */
    public final int $changed;
    /**
     * Passed unchanged as the last argument of showProductScreen.
     */
    public final int $default;

    public ContentWrapperLambda(Modifier modifier2, boolean z, boolean z2, long j, Function0 function0, boolean z3, float f, int i, int i2) {
        this.$modifier = modifier2;
        this.$enabled = z;
        this.$checked = z2;
        this.$duration = j;
        this.$action = function0;
        this.$visible = z3;
        this.$alpha = f;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ShopDialogs.INSTANCE.showProductScreen(this.$modifier, this.$enabled, this.$checked, this.$duration, this.$action, this.$visible, this.$alpha, composer, changedFlags, this.$default);
        return Unit.INSTANCE;
    }
}
