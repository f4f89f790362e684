/*
 * A composable lambda that draws ReminderEntry.reminderToggle with the captured view model and the
 * enabled and visible flags.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ToggleLambda implements Function2 {
    public final int kind;
    public final QuranViewModel viewModel;
    public final boolean enabled;
    public final boolean visible;

    public ToggleLambda(QuranViewModel viewModel, boolean enabled, boolean visible, int group, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.enabled = enabled;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Kind 0 and any other kind run identical code, so kind does not change the output.
        switch (kind) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(9);
                ReminderEntry.reminderToggle(viewModel, enabled, visible, composer, changed);
                break;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(9);
                ReminderEntry.reminderToggle(viewModel, enabled, visible, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
