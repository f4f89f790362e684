/*
 * Deferred composable call that draws ArcadeScreensKt.GameIcon for a stored icon key and title;
 * kind 0 and every other kind make the same call.
 */
package games;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SimpleLambda implements Function2 {
    public final int kind;
    public final String iconKey;
    public final String title;

    /**
     * Argument order is flags, kind, iconKey, title. kind comes second here, unlike LayoutLambda
     * and ToggleLambda where it is last.
     */
    public SimpleLambda(int flags, int kind, String iconKey, String title) {
        this.kind = kind;
        this.iconKey = iconKey;
        this.title = title;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The mask comes from the constant 1 on each call; changedArg is only unboxed.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        String iconKey = this.iconKey;
        String title = this.title;
        switch (this.kind) {
            case 0:
                ArcadeScreensKt.GameIcon(iconKey, title, composer, changed);
                break;
            default:
                ArcadeScreensKt.GameIcon(iconKey, title, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
