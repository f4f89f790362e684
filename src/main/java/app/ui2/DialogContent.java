/*
 * Deferred composable call that shows LiveTvUiKt.ConfirmDialog with the enabled flag and the three
 * callbacks captured at construction.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContent implements Function2 {
    public final int variant;
    public final boolean enabled;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final Function0 onCancel;

    /**
     * z maps to enabled, and the three Function0 arguments map to onConfirm, onDismiss and
     * onCancel in that order.
     */
    public DialogContent(boolean z, Function0 function0, Function0 function02, Function0 function03, int i, int variant) {
        this.variant = variant;
        this.enabled = z;
        this.onConfirm = function0;
        this.onDismiss = function02;
        this.onCancel = function03;
    }

    @Override
    public final Object invoke(Object obj, Object i) {
        // Both branches make the same call, so variant does not change what is shown. The flags
        // passed to updateChangedFlags are the fixed 49 and not a stored value.
        switch (this.variant) {
            case 0:
                Composer $composer0 = (Composer) obj;
                ((Integer) i).getClass();
                // The Integer argument is only touched through getClass, so a null second argument
                // throws NullPointerException.
                LiveTvUiKt.ConfirmDialog(this.enabled, this.onConfirm, this.onDismiss, this.onCancel, $composer0, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
            default:
                Composer $composer = (Composer) obj;
                ((Integer) i).getClass();
                LiveTvUiKt.ConfirmDialog(this.enabled, this.onConfirm, this.onDismiss, this.onCancel, $composer, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
        }
        return Unit.INSTANCE;
    }
}
