/*
 * Replays DashboardScreensKt.DirectionHeader with a stored label, weight, index and duration,
 * using the given Composer and updateChangedFlags(1) as flags.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatLayoutContent implements Function2 {
    public final String label;
    public final int weightIndex;
    public final long duration;
    public final float weight;

    /**
     * Weight comes first here but second in the DirectionHeader call. Keep both orders in step
     * when changing either one.
     */
    public FloatLayoutContent(float weight, int weightIndex, int unused, long duration, String label) {
        this.label = label;
        this.weightIndex = weightIndex;
        this.duration = duration;
        this.weight = weight;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int K = RecomposeScopeImplKt.updateChangedFlags(1);
        DashboardScreensKt.DirectionHeader(this.label, this.weight, this.weightIndex, this.duration, composer, K);
        return Unit.INSTANCE;
    }
}
