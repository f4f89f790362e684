package app.settings;

import Q.b_2;
import Q.o_2;
import c0.r_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import p0.f;

public final class ButtonComposable implements Function2 {
    public final String title;
    public final String subtitle;
    public final long id;
    public final f style;
    public final boolean enabled;
    public final r_2 shape;
    public final Function0 onClick;
    public final int flags;
    /**
     * Names do not match the fields: $icon goes to id, $enabled to style, $shape to enabled,
     * $onClick to shape, $subtitle1 to onClick and $enabled1 to flags.
     */
    public ButtonComposable(String $title, String $subtitle, long $icon, f $enabled, boolean $shape, r_2 $onClick, Function0 $subtitle1, int $enabled1) {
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
        o_2 composer=(o_2) object;
        int m=((Number) param).intValue();
        // flags is OR-ed with 1, so bit 0 is always set; the incoming int is not used.
        int $changed$iv= b_2.K(flags|1);
        SettingsComposables.SettingsItem(title,subtitle,id,style,enabled,shape,onClick,composer,$changed$iv);
        return Unit.INSTANCE;
    }
}
