/*
 * Compose restart lambda that calls DashboardScreensKt.ItemList again with the stored modifier,
 * item list, two click callbacks and elevation. It passes the two stored changed-flag words on,
 * setting bit 0 of the first.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeWrapperLambda implements Function2<Composer, Integer, Unit> {

    /**
     * The fields hold exactly the arguments ItemList received, so the restarted call sees the same
     * inputs.
     */
    public final Modifier modifier;
    public final List items;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    public final float elevation;
    public final int changedFlags;
    public final int changedFlagsExtra;

    /**
     * The constructor argument order matches ItemList's parameter order, with the two flag words
     * last.
     */
    public ComposeWrapperLambda(Modifier modifier, List items, Function1 onItemClick, Function1 onItemLongClick, float elevation, int changedFlags, int changedFlagsExtra) {
        this.modifier = modifier;
        this.items = items;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.elevation = elevation;
        this.changedFlags = changedFlags;
        this.changedFlagsExtra = changedFlagsExtra;
    }

    @Override
    public final Unit invoke(Composer composer, Integer value) {
        // Bit 0 is forced on before the value reaches updateChangedFlags, e.g. changedFlags 6
        // becomes 7. changedFlagsExtra is passed on untouched.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Both callbacks are Function1, so swapping onItemClick and onItemLongClick here would
        // still compile.
        DashboardScreensKt.ItemList(this.modifier, this.items, this.onItemClick, this.onItemLongClick, this.elevation, composer, updateChangedFlags, this.changedFlagsExtra);
        return Unit.INSTANCE;
    }
}
