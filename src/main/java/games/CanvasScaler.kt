package games

import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Canvas draw callback: refreshes [drawState], then runs [drawAction] with a scale
 * equal to the canvas width divided by [designHalf].
 */
class CanvasScaler(
    private val drawState: MovingBand,
    private val drawAction: DrawScope.(Float) -> Unit,
    private val designHalf: Float,
) : (DrawScope) -> Unit {
    /**
     * The band is refreshed before drawing, so the action always paints its current state.
     */
    override fun invoke(scope: DrawScope) {
        drawState.refresh()
        // For example, a width of 800 and a designHalf of 400 give a scale of 2.
        val scale = scope.size.width / designHalf
        drawAction(scope, scale)
    }
}
