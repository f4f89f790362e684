package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * The kind field is stored, but either branch of invoke draws the same reminder section.
 */
public final class SetupContentLambda implements Function2 {
    public final int kind;
    public final QuranViewModel viewModel;
    public final int index;
    public final boolean flag;
    public final Modifier modifier;
    public final int changedBits;

    public SetupContentLambda(QuranViewModel viewModel, int index, boolean flag, Modifier modifier, int changedBits, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.index = index;
        this.flag = flag;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Both branches make the identical call, so kind 0 and any other kind behave the same.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // The incoming changed value is cast and discarded. The flags come from the
                // captured bits with the lowest bit set, so changedBits 6 becomes 7 and 7 stays 7,
                // before updateChangedFlags adjusts them.
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                ReminderEntry.reminderSection(viewModel, index, flag, modifier, composer, changed);
                break;
            }
            default: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                ReminderEntry.reminderSection(viewModel, index, flag, modifier, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
