/*
 * Restartable composable body that replays one of two screens with the arguments captured at
 * construction. Each constructor fixes mode and the types stored in target and onAction. invoke
 * casts them back and calls ClickableItem for mode 0 or showRadarMap otherwise, passing along the
 * composer it receives. The changed value comes from the stored flags rather than the second
 * argument, and extra is forwarded unchanged.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import app.feed.Place;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final int mode;
    public final Object target;
    /**
     * Changed flags from the original call; invoke ORs in 1 before passing them to
     * updateChangedFlags.
     */
    public final int flags;
    public final int extra;
    public final Function onAction;
    public final boolean enabled;
    public final Modifier colors;

    /**
     * Mode 0: target is a Function0 and onAction is a ComposableLambda.
     */
    public ComposableInvoker(Function0 target, Modifier colors, boolean enabled, ComposableLambda onAction, int flags, int extra) {
        this.mode = 0;
        this.target = target;
        this.colors = colors;
        this.enabled = enabled;
        this.onAction = onAction;
        this.flags = flags;
        this.extra = extra;
    }

    /**
     * Mode 1: target is a Place and onAction is a Function1. Mismatched types fail at the casts in
     * invoke.
     */
    public ComposableInvoker(Place place, boolean flag, Modifier colors, Function1 function1, int flags, int extra) {
        this.mode = 1;
        this.target = place;
        this.enabled = flag;
        this.colors = colors;
        this.onAction = function1;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Object changedValue = changedArg;
        switch (this.mode) {
            case 0: {
                // Throws NullPointerException if the second argument is null; its value is not
                // otherwise used.
                changedValue.getClass();
                // The low bit of flags is always forced on before updateChangedFlags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The casts succeed only for an instance built by the mode 0 constructor; onAction
                // is passed on as a Function2.
                CameraListScreen.INSTANCE.ClickableItem(((Function0) this.target), this.colors, this.enabled, ((Function2) this.onAction), composer, changed, this.extra);
                return Unit.INSTANCE;
            }
            default: {
                changedValue.getClass();
                // Same flag handling as mode 0; for example, flags 6 becomes 7 before
                // updateChangedFlags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Here enabled is passed before colors, the reverse of the ClickableItem call.
                WeatherScreensKt.showRadarMap(((Place) this.target), this.enabled, this.colors, ((Function1) this.onAction), composer, changed, this.extra);
                return Unit.INSTANCE;
            }
        }
    }
}
