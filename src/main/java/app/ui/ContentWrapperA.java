/*
 * Composable lambda that repeats one FaceEffects.FaceEffect call with two floats, a flag and a Y.f
 * value captured at construction, so the same call can be made again given only a composer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentWrapperA implements Function2 {
    public final boolean enabled;
    public final int removeFromFavoritesLabel;
    public final float removeFromFavoritesText;
    public final Y.f selectionState;
    public final float showReminder;
    public final int textColor;

    public ContentWrapperA(float removeFromFavoritesText, float showReminder, boolean enabled, Y.f selectionState, int removeFromFavoritesLabel, int textColor) {
        this.removeFromFavoritesText = removeFromFavoritesText;
        this.showReminder = showReminder;
        this.enabled = enabled;
        this.selectionState = selectionState;
        this.removeFromFavoritesLabel = removeFromFavoritesLabel;
        this.textColor = textColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        Composer composer = (Composer) obj;
        // removeFromFavoritesLabel is used as the changed flags. OR-ing in 1 sets the low bit
        // before updateChangedFlags, so 6 becomes 7. textColor is passed separately, after the
        // composer and flags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.removeFromFavoritesLabel | 1);
        FaceEffects.FaceEffect(this.removeFromFavoritesText, this.showReminder, this.enabled, this.selectionState, composer, changed, this.textColor);
        return Unit.INSTANCE;
    }
}
