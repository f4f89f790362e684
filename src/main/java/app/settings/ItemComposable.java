/*
 * Callback taking a Composer and an int that re-runs SettingsComposables.SettingsIcon with three
 * captured values and a mask taken from flags with bit 0 set.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class ItemComposable implements Function2 {
    public final ImageVector font;
    public final long id;
    public final int count;
    public final int flags;
    /**
     * Parameters are stored by position: $icon to font, $title to id, $subtitle to count, $enabled
     * to flags.
     */
    public ItemComposable(ImageVector $icon, long $title, int $subtitle, int $enabled) {
          font = $icon;
          id = $title;
          count = $subtitle;
          flags = $enabled;
        }

    public final Object invoke(Object object,Object param) {
        Composer composer=(Composer) object;
        int m=((Number) param).intValue();
        int $changed$iv= RecomposeScopeImplKt.updateChangedFlags(flags|1);
        SettingsComposables.SettingsIcon(font,id,count,composer,$changed$iv);
        return Unit.INSTANCE;
    }
}
