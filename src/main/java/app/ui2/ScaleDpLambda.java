/*
 * Maps a Float to a boxed packed offset. The input is scaled, then computeOffset combines it with
 * the stored start, end and density.
 */
package app.ui2;

import androidx.compose.ui.unit.Density;
import app.compose.UiCalls;
import kotlin.jvm.functions.Function1;

public final class ScaleDpLambda implements Function1 {
    public final float scale;
    public final Density density;
    public final float start;
    public final float end;

    public ScaleDpLambda(float scale, float start, float end, Density density) {
        this.scale = scale;
        this.density = density;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object obj) {
        // For an input of 2.0 and a scale of 1.5, computeOffset receives 3.0.
        float value = (Float) obj * this.scale;
        long packed = DashboardScreensKt.computeOffset(this.start, this.end, value, this.density);
        return UiCalls.boxTextUnit(packed);
    }
}
