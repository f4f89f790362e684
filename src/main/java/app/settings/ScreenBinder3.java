/*
 * Holds one ReminderEntry.iconButton call, made of title, onClick and the Function3 icon content,
 * and replays it with the composer given to invoke.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenBinder3 implements Function2 {
    public final String title;
    public final Function0 onClick;
    public final Function3 icon;
    public final int initial;
    public final int modifier;

    public ScreenBinder3(String title, Function0 onClick, Function3 icon, int initial, int modifier) {
        this.title = title;
        this.onClick = onClick;
        this.icon = icon;
        this.initial = initial;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // initial passes through updateChangedFlags with bit 0 set, and modifier is passed as is;
        // the second argument i is never read.
        ReminderEntry.iconButton(this.title, this.onClick, this.icon, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.initial | 1), this.modifier);
        return Unit.INSTANCE;
    }
}
