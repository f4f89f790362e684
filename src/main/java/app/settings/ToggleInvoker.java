/*
 * Composer callback that re-runs SettingsComposables.SettingsSwitch when mode is 0 and
 * SettingsCheck for any other mode, with the same host, flag and Modifier and a mask taken from
 * flags with bit 0 set.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleInvoker implements Function2 {
    public final int mode;
    public final QuranViewModel host;
    public final boolean enabled;
    public final Modifier style;
    public final int flags;

    /**
     * Parameters land by position: $ok in enabled, $enabled in style, $check in flags, and $i in
     * mode.
     */
    public ToggleInvoker(QuranViewModel $host,boolean $ok, Modifier $enabled, int $check,int $i) {
          mode=$i;
          host = $host;
          enabled = $ok;
          style = $enabled;
          flags = $check;
        }

    public final Object invoke(Object object,Object param) {
        int $changed$iv;
        Composer composer=(Composer)object;
        int m=((Number) param).intValue();
        switch(mode){
            case 0:
                $changed$iv=RecomposeScopeImplKt.updateChangedFlags(this.flags|1);
        SettingsComposables.SettingsSwitch(host,enabled,style,composer,$changed$iv);
    break;
        default:
            // Same mask as mode 0: flags 2 gives 3 before updateChangedFlags.
            $changed$iv = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            SettingsComposables.SettingsCheck(host, enabled, style, composer, $changed$iv);
        }
        return Unit.INSTANCE;
    }
}
