/*
 * Redraws one tile card through CacheStore.tileCard with the captured tile, size, modifier, and
 * click and long-click handlers.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;

public final class ComposeGlobalLambda implements Function2 {
    public final TileData tile;
    public final float size;
    public final Modifier modifier;
    public final Function0 onClick;
    public final Function0 onLongClick;

    /**
     * flags is accepted but not stored.
     */
    public ComposeGlobalLambda(TileData tile, float size, Modifier modifier, Function0 onClick, Function0 onLongClick, int flags) {
        this.tile = tile;
        this.size = size;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The changed flags always come from updateChangedFlags(1), never from the Integer given
        // to invoke, which is only type-checked.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        CacheStore.tileCard(this.tile, this.size, this.modifier, this.onClick, this.onLongClick, composer, changed);
        return Unit.INSTANCE;
    }
}
