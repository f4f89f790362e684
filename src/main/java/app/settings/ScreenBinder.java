/*
 * Holds the arguments of one ReminderEntry.entry call and repeats that call, returning Unit, each
 * time it is invoked with a composer.
 */
package app.settings;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenBinder implements Function2 {
    public final String title;
    public final long startTime;
    public final Modifier theme;
    public final long endTime;
    public final int index;
    public final int initial;
    public final int modifier;

    public ScreenBinder(String title, long startTime, Modifier theme, long endTime, int index, int initial, int modifier) {
        this.title = title;
        this.startTime = startTime;
        this.theme = theme;
        this.endTime = endTime;
        this.index = index;
        this.initial = initial;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // Passes title, startTime, theme, endTime and index in stored order. initial gets bit 0
        // set before updateChangedFlags, modifier goes through unchanged, and i is ignored.
        ReminderEntry.entry(this.title, this.startTime, this.theme, this.endTime, this.index, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.initial | 1), this.modifier);
        return Unit.INSTANCE;
    }
}
