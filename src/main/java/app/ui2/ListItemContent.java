/*
 * Deferred composable call that renders InfoPanelsKt.ClockDisplay from the modifier, DayPrayers,
 * flags, both callbacks and time captured at construction.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

import app.feed.DayPrayers;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ListItemContent implements Function2 {
    public final Modifier modifier;
    public final DayPrayers prayers;
    public final boolean enabled;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final long timeMs;
    public final boolean checked;
    public final boolean expanded;
    public final boolean highlighted;
    public final int changed;

    /**
     * Arguments are stored unchanged and passed to ClockDisplay in the same order. A new
     * ClockDisplay parameter therefore needs a field, a constructor argument and a spot in the
     * invoke call.
     */
    public ListItemContent(Modifier modifier, DayPrayers prayers, boolean enabled, Function1 onSelect, Function1 onChange, long timeMs, boolean checked, boolean expanded, boolean highlighted, int changed) {
        this.modifier = modifier;
        this.prayers = prayers;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.timeMs = timeMs;
        this.checked = checked;
        this.expanded = expanded;
        this.highlighted = highlighted;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changed gets bit 0 set before updateChangedFlags. The second invoke argument is only
        // null-checked through getClass and is otherwise ignored.
        InfoPanelsKt.ClockDisplay(this.modifier, this.prayers, this.enabled, this.onSelect, this.onChange, this.timeMs, this.checked, this.expanded, this.highlighted, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
