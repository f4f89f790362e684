/*
 * Callback taking a Composer and an int that re-runs ReminderEntry.HomeTileWith with seven
 * captured values, deriving the changed mask from the stored flags.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class ButtonComposable implements Function2 {
    public final String title;
    public final String subtitle;
    public final long id;
    public final ImageVector style;
    public final boolean enabled;
    public final Modifier shape;
    public final Function0 onClick;
    public final int flags;
    /**
     * Fields are filled by position, not by parameter name: $icon goes to id, $enabled to style,
     * $shape to enabled, $onClick to shape, $subtitle1 to onClick and $enabled1 to flags.
     */
    public ButtonComposable(String $title, String $subtitle, long $icon, ImageVector $enabled, boolean $shape, Modifier $onClick, Function0 $subtitle1, int $enabled1) {
              title = $title;
              subtitle = $subtitle;
              id = $icon;
              style = $enabled;
              enabled = $shape;
              shape = $onClick;
              onClick = $subtitle1;
              flags = $enabled1;
        }

    public final Object invoke(Object object,Object param) {
        Composer composer=(Composer) object;
        int m=((Number) param).intValue();
        // Bit 0 is always set before updateChangedFlags: flags 6 gives 7, and flags 7 stays 7.
        int $changed$iv= RecomposeScopeImplKt.updateChangedFlags(flags|1);
        ReminderEntry.HomeTileWith(title,subtitle,id,style,enabled,shape,onClick,composer,$changed$iv);
        return Unit.INSTANCE;
    }
}
