/*
 * Deferred composable call that redraws ThumbnailSeek.drawContent from the label, the enabled and
 * selected flags, the changed flags and the index, all captured at construction.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardContent implements Function2 {
    public final String label;
    public final boolean enabled;
    public final boolean selected;
    public final int changed;
    public final int index;
    public final int variant;

    /**
     * The argument order differs from the field order: i becomes changed, and variant comes last
     * even though it is stored first.
     */
    public CardContent(String label, boolean enabled, boolean selected, int i, int index, int variant) {
        this.variant = variant;
        this.label = label;
        this.enabled = enabled;
        this.selected = selected;
        this.changed = i;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Every variant value makes the same drawContent call with the same arguments, including
        // values outside 0 to 3, so variant does not change the output.
        switch (this.variant) {
            case 0:
                // changed gets bit 0 set and goes through updateChangedFlags. The Integer from the
                // caller is unboxed and not used otherwise.
                ThumbnailSeek.drawContent(this.label, this.enabled, this.selected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.index);
                break;
            case 1:
                ThumbnailSeek.drawContent(this.label, this.enabled, this.selected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.index);
                break;
            case 2:
                ThumbnailSeek.drawContent(this.label, this.enabled, this.selected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.index);
                break;
            case 3:
                ThumbnailSeek.drawContent(this.label, this.enabled, this.selected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.index);
                break;
            default:
                ThumbnailSeek.drawContent(this.label, this.enabled, this.selected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.index);
                break;
        }
        return Unit.INSTANCE;
    }
}
