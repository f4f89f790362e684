package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.rotate

/**
 * Applies an animated value to a layer; [kind] picks how. Kind 2 is a draw block that turns the
 * content one full turn into place as the value goes from 0 to 1. Kind 3 is a layer block that
 * scales and fades the content in with the value. Any other kind is a layer block that scales the
 * content by the value (1.08 is 8% zoomed in).
 */
class AnimatableLayerLambda(
    private val value: Animatable<Float, AnimationVector1D>,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        val v = value.value
        when (kind) {
            2 -> {
                val draw = scope as ContentDrawScope
                draw.rotate(-360f * (1f - v)) {
                    draw.drawContent()
                }
            }
            3 -> {
                val layer = scope as GraphicsLayerScope
                layer.scaleX = v
                layer.scaleY = v
                layer.alpha = v.coerceIn(0f, 1f)
            }
            else -> {
                val layer = scope as GraphicsLayerScope
                layer.scaleX = v
                layer.scaleY = v
            }
        }
    }
}
