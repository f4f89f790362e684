/*
 * Paints a faint decorative background into a DrawScope, chosen by kind: kind 0 tiles an outlined
 * eight-pointed star across the whole canvas, and every other kind draws one filled circle near
 * the bottom-right corner. Both use the same color value through colorOf, only with a different
 * alpha, 0.06 for the stars and 0.22 for the circle.
 */
package app.settings

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.compose.colorOf
import kotlin.math.cos
import kotlin.math.sin

internal class BackgroundDrawer(
    private val kind: Int,
    private val color: Long,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        when (kind) {
            0 -> {
                // Sizes are given in dp and converted to pixels with the scope's density, so the
                // pattern keeps its physical size across screens.
                val spacing = with(drawScope) { 64.dp.toPx() }
                val size = with(drawScope) { 26.dp.toPx() }
                val color = colorOf(this.color).copy(alpha = 0.06f)
                val stroke = Stroke(with(drawScope) { 1.dp.toPx() })
                val starPath = Path()
                // Sixteen vertices alternate between the full radius and 0.42 of it, which gives
                // eight points; the minus half pi puts vertex 0 straight up at (0, -size), and
                // vertex 1 lies 22.5 degrees clockwise on the inner radius.
                repeat(16) { index ->
                    val angle = Math.PI * 2.0 * index / 16.0 - Math.PI / 2.0
                    val radius = if (index % 2 == 0) size else size * 0.42f
                    val x = (cos(angle) * radius).toFloat()
                    val y = (sin(angle) * radius).toFloat()
                    if (index == 0) starPath.moveTo(x, y) else starPath.lineTo(x, y)
                }
                starPath.close()
                // Tile the star over the whole canvas, one cell past each edge.
                var y = spacing / 2f
                // The height bounds the rows and the width bounds the columns.
                while (y < drawScope.size.height + spacing) {
                    var x = spacing / 2f
                    while (x < drawScope.size.width + spacing) {
                        drawScope.drawContext.transform.translate(x, y)
                        try {
                            drawScope.drawPath(starPath, color, style = stroke)
                        } finally {
                            // Undoing the translation in finally stops offsets from piling up from
                            // cell to cell and restores the canvas even if drawing throws.
                            drawScope.drawContext.transform.translate(-x, -y)
                        }
                        x += spacing
                    }
                    y += spacing
                }
            }
            else -> {
                val color = colorOf(color).copy(alpha = 0.22f)
                // On a 1000 by 600 pixel canvas the radius is 252 and the centre falls at (950,
                // 588), so most of the circle lies off the edges.
                val radius = drawScope.size.minDimension * 0.42f
                val centerX = drawScope.size.width * 0.95f
                val centerY = drawScope.size.height * 0.98f
                // That puts the circle at 95% across and 98% down.
                val center = Offset(centerX, centerY)
                drawScope.drawCircle(color, radius, center)
            }
        }
    }
}
