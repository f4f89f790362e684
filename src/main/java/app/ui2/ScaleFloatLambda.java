/*
 * Maps a Float to a Dp by multiplying it by both stored factors.
 */
package app.ui2;

import androidx.compose.ui.unit.Dp;
import kotlin.jvm.functions.Function1;

import app.compose.ModifierCalls;

public final class ScaleFloatLambda implements Function1 {
    public final float scale;
    public final float factor;

    public ScaleFloatLambda(float scale, float factor) {
        this.scale = scale;
        this.factor = factor;
    }

    @Override
    public final Object invoke(Object obj) {
        // An input of 10 with scale 2 and factor 0.5 gives 10 × 2 × 0.5 = 10 dp.
        float value = (Float) obj * this.scale * this.factor;
        return ModifierCalls.dpOf(value);
    }
}
