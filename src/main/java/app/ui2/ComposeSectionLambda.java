/*
 * Redraws either a settings row or a camera row, using one captured text and two handlers.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeSectionLambda implements Function2 {
    public final int variant;
    public final String text;
    public final Function0 onClick;
    public final Function1 onValueChange;

    /**
     * Which constructor runs depends on the argument types. This one takes Function0 then
     * Function1 and sets variant 1, which draws cameraRow. The other takes Function1 then
     * Function0 and sets variant 0, which draws settingsRow. Both ignore flags.
     */
    public ComposeSectionLambda(String text, Function0 onClick, Function1 onValueChange, int flags) {
        this.variant = 1;
        this.text = text;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
    }

    public ComposeSectionLambda(String text, Function1 onValueChange, Function0 onClick, int flags) {
        this.variant = 0;
        this.text = text;
        this.onValueChange = onValueChange;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (variant) {
            case 0:
                // settingsRow takes the value-change handler before the click handler and
                // cameraRow takes them in reverse, each matching the order of its own constructor.
                SettingsScreenKt.settingsRow(this.text, this.onValueChange, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                CameraListScreenKt.cameraRow(this.text, this.onClick, this.onValueChange, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
        }
        return Unit.INSTANCE;
    }
}
