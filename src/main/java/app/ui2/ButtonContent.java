/*
 * Deferred composable call that redraws ThumbnailSeek.drawOverlay with the label, index and count
 * captured at construction, as a Function2 of a composer and an ignored Integer.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ButtonContent implements Function2 {
    public final String label;
    public final int index;
    public final int count;
    public final int changed;

    public ButtonContent(int index, int count, int changed, String str) {
        this.label = str;
        this.index = index;
        this.count = count;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The captured changed flags get bit 0 set and go through updateChangedFlags before
        // reaching drawOverlay.
        ThumbnailSeek.drawOverlay(this.label, this.index, this.count, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
