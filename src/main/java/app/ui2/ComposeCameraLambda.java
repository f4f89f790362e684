/*
 * Redraws a dashboard widget through DashboardScreensKt.WidgetContent from a captured title, two
 * booleans, style, color, item and two callbacks.
 */
package app.ui2;

import I4.Unit;
import Q.Composer;
import Q.RecomposeScopeImplKt;
import X4.Function1;
import X4.Function2;

public final class ComposeCameraLambda implements Function2 {
    public final String title;
    public final boolean enabled;
    public final boolean selected;
    public final F.q_2 style;
    /**
     * A raw long that is passed through without conversion.
     */
    public final long color;
    public final ItemInfo item;
    public final Function1 onToggle;
    public final Function1 onSelect;
    /**
     * Changed bits captured at creation. invoke sets their lowest bit before updateChangedFlags,
     * so 0 becomes 1 and 8 becomes 9.
     */
    public final int changed;

    public ComposeCameraLambda(String title, boolean enabled, boolean selected, F.q_2 style, long color, ItemInfo item, Function1 onToggle, Function1 onSelect, int changed) {
        this.title = title;
        this.enabled = enabled;
        this.selected = selected;
        this.style = style;
        this.color = color;
        this.item = item;
        this.onToggle = onToggle;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    /**
     * The changed argument is unboxed and then discarded, so only the stored bits reach
     * WidgetContent.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DashboardScreensKt.WidgetContent(this.title, this.enabled, this.selected, this.style, this.color, this.item, this.onToggle, this.onSelect, composer, updated);
        return Unit.INSTANCE;
    }
}
