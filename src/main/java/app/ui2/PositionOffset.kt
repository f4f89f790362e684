/*
 * Computes a pixel offset from an animated value, so the class can be passed wherever a
 * Density-to-IntOffset function is expected.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class PositionOffset(
    private val cardSpacingPx: Float,
    private val containerWidth: Float,
    private val totalCards: Int,
    private val animatedOffset: Animatable<Float, AnimationVector1D>,
    private val centerOffsetPx: Float
) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        // The density argument is not used: with animated value -2.5, 3 cards, width 100 and
        // spacing 8, x is 0.5 and offsetX is 58.
        val x = animatedOffset.value + totalCards
        val offsetX = x * containerWidth + cardSpacingPx
        return IntOffset(offsetX.roundToInt(), centerOffsetPx.roundToInt())
    }
}
