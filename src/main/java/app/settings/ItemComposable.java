package app.settings;

import Q.b_2;
import Q.o_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import p0.f;

public final class ItemComposable implements Function2 {
    public final f font;
    public final long id;
    public final int count;
    public final int flags;
    /**
     * Names do not match the fields: $icon goes to font, $title to id, $subtitle to count and
     * $enabled to flags.
     */
    public ItemComposable(f $icon, long $title, int $subtitle, int $enabled) {
          font = $icon;
          id = $title;
          count = $subtitle;
          flags = $enabled;
        }

    public final Object invoke(Object object,Object param) {
        o_2 composer=(o_2) object;
        int m=((Number) param).intValue();
        // flags is OR-ed with 1, so bit 0 is always set.
        int $changed$iv= b_2.K(flags|1);
        SettingsComposables.SettingsIcon(font,id,count,composer,$changed$iv);
        return Unit.INSTANCE;
    }
}
