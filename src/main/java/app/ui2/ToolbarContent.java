/*
 * Deferred composable call that renders InfoPanelsKt.PrayerTimesPanel from the modifier,
 * DayPrayers, index, flags, tap callbacks and time captured at construction.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

import app.feed.DayPrayers;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ToolbarContent implements Function2 {
    public final Modifier modifier;
    public final DayPrayers prayers;
    public final int index;
    public final boolean compact;
    public final Function1 onTap;
    public final Function1 onLongTap;
    public final long timeMs;
    public final boolean highlight;
    public final boolean dim;
    public final boolean large;
    public final int changed;

    /**
     * Every argument is stored unchanged and passed to PrayerTimesPanel in the same order. A new
     * panel parameter needs a field, a constructor argument and a spot in the invoke call, in
     * matching positions.
     */
    public ToolbarContent(Modifier modifier, DayPrayers prayers, int index, boolean compact, Function1 onTap, Function1 onLongTap, long timeMs, boolean highlight, boolean dim, boolean large, int changed) {
        this.modifier = modifier;
        this.prayers = prayers;
        this.index = index;
        this.compact = compact;
        this.onTap = onTap;
        this.onLongTap = onLongTap;
        this.timeMs = timeMs;
        this.highlight = highlight;
        this.dim = dim;
        this.large = large;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changed gets bit 0 set before updateChangedFlags. The second invoke argument is only
        // null-checked through getClass and otherwise ignored.
        InfoPanelsKt.PrayerTimesPanel(this.modifier, this.prayers, this.index, this.compact, this.onTap, this.onLongTap, this.timeMs, this.highlight, this.dim, this.large, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
