/*
 * Composable lambda that forwards two captured long values and a composable content lambda to
 * PlayerVisuals.TintedFrame.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class PlayerRouteLambda implements Function2 {

    public final long $factor;

    public final long $secondFactor;

    public final ComposableLambda $content;

    public final int $flags;

    public PlayerRouteLambda(long factor, long secondFactor, ComposableLambda content, int flags) {
        this.$factor = factor;
        this.$secondFactor = secondFactor;
        this.$content = content;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The stored flags are OR-ed with 1 before updateChangedFlags, so flags 6 becomes 7; the
        // incoming changedArg is only unboxed and does not affect the mask.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1);
        PlayerVisuals.TintedFrame(this.$factor, this.$secondFactor, (Function2) this.$content, composer, i);
        return Unit.INSTANCE;
    }
}
