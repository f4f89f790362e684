package app.settings;

import Q.b_2;
import Q.o_2;
import c0.r_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleInvoker implements Function2 {
    public final int mode;
    public final QuranViewModel host;
    public final boolean enabled;
    public final r_2 style;
    public final int flags;

    /**
     * Names do not match the fields: $ok sets enabled, $enabled sets style and $check sets flags.
     */
    public ToggleInvoker(QuranViewModel $host,boolean $ok, r_2 $enabled, int $check,int $i) {
          mode=$i;
          host = $host;
          enabled = $ok;
          style = $enabled;
          flags = $check;
        }

    public final Object invoke(Object object,Object param) {
        int $changed$iv;
        o_2 composer=(o_2)object;
        int m=((Number) param).intValue();
        // Mode 0 draws SettingsSwitch; every other mode draws SettingsCheck with the same
        // arguments.
        switch(mode){
            case 0:
                // flags is OR-ed with 1, so bit 0 is always set.
                $changed$iv=b_2.K(this.flags|1);
        SettingsComposables.SettingsSwitch(host,enabled,style,composer,$changed$iv);
    break;
        default:
            $changed$iv = b_2.K(this.flags | 1);
            SettingsComposables.SettingsCheck(host, enabled, style, composer, $changed$iv);
        }
        return Unit.INSTANCE;
    }
}
