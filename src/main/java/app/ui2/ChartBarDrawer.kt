/*
 * Draws a horizontal range bar: a faint rounded track fills the whole draw area, then a
 * gradient-filled rounded segment sits on top, its two ends placed by mapping the forecast's low
 * and high onto the width through minValue and scale.
 */
package app.ui2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.feed.DailyForecast

internal class ChartBarDrawer(
    private val range: DailyForecast,
    private val minValue: Int,
    private val scale: Float,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val width = drawScope.size.width
        val height = drawScope.size.height
        // Half the height as corner radius makes both ends fully round pill caps.
        val capRadius = height / 2
        drawScope.drawRoundRect(
            color = Color.White.copy(alpha = 0.14f),
            cornerRadius = CornerRadius(capRadius, capRadius),
        )
        val rangeStart = range.low
        val rangeEnd = range.high
        // Each end lies at (value - minValue) / scale of the width; e.g. low 10, minValue 0, scale
        // 40, width 200 gives 50.
        var startOffset = ((rangeStart - minValue) / scale) * width
        var endOffset = ((rangeEnd - minValue) / scale) * width
        // The bar is never shorter than its own height.
        val minHeight = startOffset + height
        // This keeps the round caps from overlapping; e.g. start 50 and height 12 push any end
        // below 62 out to 62.
        if (endOffset < minHeight) {
            endOffset = minHeight
        }
        val gradientColors = listOf(
            Color(0xFF5BC0FF),
            Color(0xFFFFD23F),
            Color(0xFFFF8A3D),
        )
        // The gradient spans the full width, not just the segment, so a segment shows the colours
        // of where it sits on the scale.
        val gradient = Brush.horizontalGradient(
            colors = gradientColors,
            startX = 0f,
            endX = width,
        )
        drawScope.drawRoundRect(
            brush = gradient,
            topLeft = Offset(startOffset, 0f),
            size = Size(endOffset - startOffset, height),
            cornerRadius = CornerRadius(capRadius, capRadius),
        )
    }
}
