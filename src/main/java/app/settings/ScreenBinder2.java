/*
 * Replays a stored QuranSettingsPartsKt.TopBarAction call with the composer handed to invoke.
 * Every field is fixed at construction and read only there, so one instance always redraws the
 * same action.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of one TopBarAction call, including onClick, so the call can be
 * replayed with a composer.
 */
public final class ScreenBinder2 implements Function2 {
    public final ImageVector state;
    public final String title;
    public final Function0 onClick;
    public final long startTime;
    public final int index;
    public final long endTime;
    public final int initial;
    public final int modifier;

    public ScreenBinder2(ImageVector state, String title, Function0 onClick, long startTime, int index, long endTime, int initial, int modifier) {
        this.state = state;
        this.title = title;
        this.onClick = onClick;
        this.startTime = startTime;
        this.index = index;
        this.endTime = endTime;
        this.initial = initial;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // Fields go out in the order the constructor takes them, then updateChangedFlags on
        // initial with bit 0 forced on, then modifier unchanged; i is not used.
        QuranSettingsPartsKt.TopBarAction(this.state, this.title, this.onClick, this.startTime, this.index, this.endTime, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.initial | 1), this.modifier);
        return Unit.INSTANCE;
    }
}
