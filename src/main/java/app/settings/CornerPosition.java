/*
 * Replays a call to ReminderEntry.corner with the stored row, column and flags each time it is
 * invoked with a composer.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CornerPosition implements Function2 {
    public final int row;
    public final int column;
    public final int initial;
    public final int modifier;

    public CornerPosition(int row, int column, int initial, int modifier) {
        this.row = row;
        this.column = column;
        this.initial = initial;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // Bit 0 of initial is forced on before updateChangedFlags, and the second argument i is
        // ignored.
        ReminderEntry.corner(this.row, this.column, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.initial | 1), this.modifier);
        return Unit.INSTANCE;
    }
}
