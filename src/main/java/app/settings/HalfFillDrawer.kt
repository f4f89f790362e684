package app.settings

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// Draws a vertical line down the middle of the canvas, faded when dimmed.
class HalfFillDrawer(val color: Color, val dimmed: Boolean) : (DrawScope) -> Unit {
    /**
     * Dimming replaces the colour's alpha with 0.4 rather than scaling it. The stroke is 3 dp,
     * converted with the scope's density.
     */
    override fun invoke(d: DrawScope) {
        val fill = if (dimmed) color.copy(alpha = 0.4f) else color
        val half = d.size.width / 2f
        d.drawLine(fill, Offset(half, 0f), Offset(half, d.size.height), with(d) { 3.dp.toPx() })
    }
}
