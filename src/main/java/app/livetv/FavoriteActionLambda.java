package app.livetv;

import app.compose.MaterialCalls;
import app.compose.ColorCalls;
import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import app.ui3.AppHelper;
import kotlin.jvm.functions.Function2;

/**
 * One class serves three bodies chosen by mode; any mode other than 0 or 1 takes the default text
 * body.
 */
public final class FavoriteActionLambda implements Function2 {
    public final int mode;
    public final boolean favorite;

    public FavoriteActionLambda(int mode, boolean favorite) {
        this.mode = mode;
        this.favorite = favorite;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Content is drawn unless bit 0 is clear and bits 0–1 equal 2. With changed 2
                // (binary 10) it skips via skipToGroupEnd(); with 3 or 0 it draws.
                if (composer.shouldExecute((((Number) changedArg).intValue() & 3) != 2, ((Number) changedArg).intValue() & 1)) {
                    boolean isFavorite = favorite;
                    ImageVector icon = isFavorite ? AppHelper.favoriteFilledIcon() : AppHelper.favoriteOutlineIcon();
                    String label = isFavorite ? "Remove from favorites" : "Add to favorites";
                    long tint;
                    // Each branch calls startReplaceGroup with its own constant and then
                    // endReplaceGroup() once; keep that pairing when editing either branch.
                    if (isFavorite) {
                        composer.startReplaceGroup(-634863189);
                        tint = ColorCalls.secondary((ColorScheme) composer.consume(MaterialCalls.getLocalColorScheme()));
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-634862521);
                        // In mode 0 the non-favorite branch closes its group before choosing a
                        // tint and reads nothing from the composer, so its tint is the fixed
                        // white.
                        composer.endReplaceGroup();
                        tint = ColorCalls.white;
                    }
                    MaterialCalls.Icon(icon, label, null, tint, composer, 0, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer1 = (Composer) composerArg;
                if (composer1.shouldExecute((((Number) changedArg).intValue() & 3) != 2, ((Number) changedArg).intValue() & 1)) {
                    boolean isFav = favorite;
                    ImageVector icon = isFav ? AppHelper.favoriteFilledIcon() : AppHelper.favoriteOutlineIcon();
                    String label = isFav ? "Remove from favorites" : "Add to favorites";
                    long tint;
                    // Mode 1 differs from mode 0 in that both tints are read from the same
                    // composer local; only the field (secondary or onSurfaceVariant) changes.
                    if (isFav) {
                        composer1.startReplaceGroup(1877228198);
                        tint = ColorCalls.secondary((ColorScheme) composer1.consume(MaterialCalls.getLocalColorScheme()));
                    } else {
                        composer1.startReplaceGroup(1877229517);
                        tint = ColorCalls.onSurfaceVariant((ColorScheme) composer1.consume(MaterialCalls.getLocalColorScheme()));
                    }
                    // Shared close for both startReplaceGroup calls above; moving it into one
                    // branch would leave the other unclosed.
                    composer1.endReplaceGroup();
                    MaterialCalls.Icon(icon, label, null, tint, composer1, 0, 4);
                } else {
                    composer1.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) composerArg;
                if (composer2.shouldExecute((((Number) changedArg).intValue() & 3) != 2, ((Number) changedArg).intValue() & 1)) {
                    // Here favorite only picks which of two hint strings to show; it does not mean
                    // a favorite state.
                    MaterialCalls.Text(favorite ? "IP address of the computer running the Wyze bridge" : "Camera IP address (e.g. 192.168.1.64)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
