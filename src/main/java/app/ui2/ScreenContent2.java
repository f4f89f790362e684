/*
 * Deferred composable call that shows CameraListScreenKt.UpdatePrompt for the captured EmptyMarker
 * with its dismiss and confirm callbacks.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContent2 implements Function2 {
    public final EmptyMarker marker;
    public final Function1 onDismiss;
    public final Function0 onConfirm;
    public final int variant;

    public ScreenContent2(EmptyMarker marker, Function1 onDismiss, Function0 onConfirm, int i, int variant) {
        this.variant = variant;
        this.marker = marker;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Both variant branches make the same call, so variant does not change what is drawn.
        switch (this.variant) {
            case 0:
                // Fixed flags go to updateChangedFlags instead of a stored value. The Integer
                // argument is only checked for null through getClass.
                CameraListScreenKt.UpdatePrompt(this.marker, this.onDismiss, this.onConfirm, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                CameraListScreenKt.UpdatePrompt(this.marker, this.onDismiss, this.onConfirm, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
