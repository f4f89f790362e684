/*
 * Holds the arguments for one TvScreensKt.GuideLabel call and replays them on invoke with the
 * given Composer. Only flags is changed: it is OR-ed with 1 and then passed through
 * updateChangedFlags. extra goes through as it is, in the last position. second must be an
 * Integer, but its value is ignored.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowLambda implements Function2<Object, Object, Object> {
    public final String label;
    public final boolean enabled;
    public final int level;
    public final long timeoutMillis;
    public final int flags;
    public final int extra;


    public ShowLambda(String label, boolean enabled, int level, long timeoutMillis, int flags, int extra) {
        this.label = label;
        this.enabled = enabled;
        this.level = level;
        this.timeoutMillis = timeoutMillis;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        final Composer composer = (Composer) first;
        ((Integer) second).intValue();
        final String label = this.label;
        final boolean enabled = this.enabled;
        final int level = this.level;
        final long timeoutMillis = this.timeoutMillis;
        // Example: flags 0 becomes 1 and flags 2 becomes 3 before updateChangedFlags is applied.
        final int m = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        final int extra = this.extra;
        // TextLambda case 0 calls the same function with a theme value in the timeoutMillis
        // position and a fixed 48 and 4 in the last two places.
        TvScreensKt.GuideLabel(label, enabled, level, timeoutMillis, composer, m, extra);
        return Unit.INSTANCE;
    }
}
