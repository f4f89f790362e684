/*
 * A composable lambda that draws ReminderEntry.labelledField with the captured title, subtitle and
 * from and to numbers.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SessionStartLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final int from;
    public final int to;

    public SessionStartLambda(int from, int to, int pad, String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        this.from = from;
        this.to = to;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // The caller's changed value is only cast to Integer, which throws if it is null or of
        // another type. The flags passed on are rebuilt from the constant 1.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ReminderEntry.labelledField(title, subtitle, from, to, composer, changed);
        return Unit.INSTANCE;
    }
}
