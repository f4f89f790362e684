/*
 * Defers a call to DashboardScreensKt.CameraSection with a captured modifier, content function and
 * header lambda, so the Compose runtime can run it later with a fresh composer.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShowContentWrapper implements Function2 {
    /**
     * Only selects a branch. Both branches make the same CameraSection call, so kind 0 and any
     * other value behave identically.
     */
    public final int kind;
    public final Modifier modifier;
    public final Function1 $content;
    public final ComposableLambda header;
    /**
     * Mask recorded when the wrapper was built; invoke forwards it rather than the Integer it is
     * handed.
     */
    public final int changed;

    public ShowContentWrapper(Modifier modifier, Function1 content, ComposableLambda header, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.$content = content;
        this.header = header;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Modifier modifier = this.modifier;
        Function1 function1 = this.$content;
        ComposableLambda composableLambda = this.header;
        int changed = this.changed;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // changed | 1 sets bit 0 before updateChangedFlags, so 6 becomes 7. The Integer argument is only
                // unboxed.
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                DashboardScreensKt.CameraSection(modifier, function1, composableLambda, (Composer) obj, flags);
                break;
            default:
                ((Integer) obj2).intValue();
                // Same flag rule as kind 0: a changed value of 0 becomes 1.
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                DashboardScreensKt.CameraSection(modifier, function1, composableLambda, (Composer) obj, flags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
