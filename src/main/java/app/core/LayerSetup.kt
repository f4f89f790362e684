package app.core

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Layer settings of a composable, by [kind]. Kind 10: the home screen's embedded views, which stay
 * in the composition (so they keep running) but are not seen: fully transparent.
 */
class LayerSetup(val kind: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        when (kind) {
            10 -> layer.alpha = 0f
            else -> {}
        }
    }
}
