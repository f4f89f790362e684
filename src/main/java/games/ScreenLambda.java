/*
 * Replays a GameRenderer.drawGrid call with the captured frame id, count, int state, weight and
 * composable lambda once Compose supplies a Composer.
 */
package games;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ScreenLambda implements Function2 {
    public final int frameId;
    public final int count;
    public final MutableIntState content;
    public final float weight;
    /**
     * Passed to drawGrid cast to Function4; the cast throws ClassCastException if the lambda does
     * not implement that interface.
     */
    public final ComposableLambda modifier;
    public final int changed;

    public ScreenLambda(int frameId, int count, MutableIntState content, float weight, ComposableLambda modifier, int changed) {
        this.frameId = frameId;
        this.count = count;
        this.content = content;
        this.weight = weight;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // changed | 1 sets the low bit of the captured mask; changedArg is only unboxed and does
        // not feed the result.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        GameRenderer.drawGrid(this.frameId, this.count, this.content, this.weight, (Function4) this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
