/*
 * Graphics-layer block that reads a numeric state each time it runs: kind 5 applies the value as
 * alpha, and any other kind applies it as a uniform scale.
 */
package app.ui2

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class GraphicsLayerUpdater(
    private val kind: Int,
    private val scaleState: State<Number>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        if (kind != 5) {
            val value = scaleState.value.toFloat()
            // Using the same value on both axes keeps the content's proportions.
            graphicsLayer.scaleX = value
            graphicsLayer.scaleY = value
        } else {
            graphicsLayer.alpha = scaleState.value.toFloat()
        }
    }
}
