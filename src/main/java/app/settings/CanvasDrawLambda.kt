/*
 * Paints into whatever DrawScope it receives, so the shape follows the canvas size. The large flag
 * switches only the circle radius and ring thickness.
 */
package app.settings

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/** Draws a vertical line through the middle with a filled, outlined circle at its centre. */
internal class CanvasDrawLambda(
    private val color: Color,
    private val large: Boolean,
    private val startColor: Color,
    private val endColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(p1: DrawScope) {
        // The line is 3 dp wide whatever large is.
        p1.drawLine(
            color,
            Offset(p1.size.width / 2f, 0f),
            Offset(p1.size.width / 2f, p1.size.height),
            p1.run { 3.dp.toPx() },
        )
        // Radius is 15 dp when large, else 12 dp, and both circles share it so the ring sits on
        // the fill's edge.
        val rPos = p1.run { (if (large) 15.dp else 12.dp).toPx() }
        val stroke = Stroke(width = p1.run { (if (large) 4.dp else 3.dp).toPx() })
        p1.drawCircle(
            startColor,
            rPos,
            Offset(
                p1.size.width / 2f,
                p1.size.height / 2f,
            ),
        )
        // Drawn after the fill so the endColor ring stays on top; a Stroke is centred on the
        // radius, so half of its 4 or 3 dp lies outside the fill.
        p1.drawCircle(
            endColor,
            rPos,
            Offset(
                p1.size.width / 2f,
                p1.size.height / 2f,
            ),
            style = stroke,
        )
    }
}
