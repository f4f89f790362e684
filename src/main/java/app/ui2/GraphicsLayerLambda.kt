/*
 * Applies one animated value to a graphics layer or to a content draw pass, with the mode fixed at
 * construction choosing which on each invoke call. Every branch reads valueState.value fresh and
 * casts it to Number, so the Animatable must hold a numeric value and p1 must be the scope type
 * that the mode expects, or the casts throw ClassCastException. Modes 0, 1, 3 and the fallback
 * write layer properties, while mode 2 clips drawing instead.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/** Layer and draw lambdas driven by an animated value; [mode] selects which body runs. */
class GraphicsLayerLambda(@JvmField val valueState: Animatable<*, *>, @JvmField val mode: Int) :
    Function1<Any?, Any?> {
    /**
     * Always returns Unit, because the work is done by writing to the scope passed as p1.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            // Modes 0 and 1 have identical bodies: the raw value becomes a horizontal offset in
            // pixels, so a value of 12.5 shifts the layer 12.5 px to the right.
            0 -> {
                val gl = p1 as GraphicsLayerScope
                gl.translationX = (
                    (valueState.value as Number).toFloat()
                )
            }
            1 -> {
                val gl = p1 as GraphicsLayerScope
                gl.translationX = (
                    (valueState.value as Number).toFloat()
                )
            }
            2 -> {
                val cds = p1 as ContentDrawScope
                // Clips the content to the animated fraction of its width.
                val drawScope = cds
                val width = drawScope.drawContext.size.width
                // The value acts as a width fraction: 0.5 with a width of 400 px gives a clipWidth
                // of 200, so only the left half draws, and values of 1 or more leave the content
                // unclipped.
                val clipWidth = (valueState.value as Number).toFloat() * width
                val height = cds.size.height
                val drawContext = drawScope.drawContext
                val previousSize = drawContext.size
                // save() pairs with the restore() in finally, so the clip applies only to this
                // content and not to anything drawn after it.
                drawContext.canvas.save()
                try {
                    drawContext.transform.clipRect(0f, 0f, clipWidth, height, ClipOp.Intersect)
                    cds.drawContent()
                } finally {
                    // The saved size is restored even when cds.drawContent() throws.
                    drawContext.canvas.restore()
                    drawContext.size = previousSize
                }
            }
            3 -> {
                val gl = p1 as GraphicsLayerScope
                gl.alpha = (
                    (valueState.value as Number).toFloat()
                )
                // The offset falls from 24 px at value 0 to 0 at value 1, so the content rises
                // into place as it fades in; at 0.25 it sits 18 px down with alpha 0.25.
                gl.translationY = (
                    24f *
                        (
                            1f -
                                (valueState.value as Number).toFloat()
                        )
                )
            }
            else -> {
                // Any mode other than 0 to 3 lands here, and scaleX and scaleY get the same value.
                val gl = p1 as GraphicsLayerScope
                gl.scaleX = (
                    (valueState.value as Number).toFloat()
                )
                gl.scaleY = (
                    (valueState.value as Number).toFloat()
                )
            }
        }
        return Unit
    }
}
