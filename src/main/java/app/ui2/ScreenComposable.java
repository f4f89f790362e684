/*
 * Composable lambda that shows one of two dialogs with a shared dismiss callback: kind 0 shows the
 * text input dialog, and any other kind shows the about dialog.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenComposable implements Function2 {
    public final int kind;
    public final Function0 $onDismiss;
    public final int $changed;

    public ScreenComposable(int changed, int kind, Function0 onDismiss) {
        this.kind = kind;
        this.$onDismiss = onDismiss;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (kind) {
            case 0:
                // Both branches pass the stored changed value OR-ed with 1 through
                // updateChangedFlags, so 4 becomes 5; the incoming changedArg is not used.
                TextInputDialogKt.TextInputDialogWithComposer(this.$onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
            default:
                CameraListScreen.ShowAboutDialog(this.$onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
