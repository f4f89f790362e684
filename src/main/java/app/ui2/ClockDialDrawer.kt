/*
 * Draws a half-circle gauge: three coloured bands along the top half of a circle, then a needle
 * angled by the clamped value, topped by a hub in the theme's accent colour.
 */
package app.ui2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/** Half-circle gauge drawn with coloured arc segments and a needle. */
internal class ClockDialDrawer(val value: Double) : (DrawScope) -> Unit {
    override fun invoke(d: DrawScope) {
        val stroke = with(d) { 12.dp.toPx() }
        val offsetX = d.size.width - stroke
        // Both sides come from the width, so the arc box stays square whatever the canvas height
        // is.
        val offsetY = d.size.width - stroke
        val arcSize = Size(offsetX, offsetY)
        val topLeft = Offset(stroke / 2f, stroke / 2f)
        val colors = listOf(Color(0xFF8BC34A), Color(0xFFFFC107), Color(0xFFFF7043))
        var index = 0
        for (color in colors) {
            // Compose angles run clockwise from the 3 o'clock direction, so the bands start at
            // 180, 240 and 300 degrees, and a 59-degree sweep leaves a 1-degree gap between them.
            val start = 60f * index + 180f
            d.drawArc(
                color = color,
                startAngle = start,
                sweepAngle = 59f,
                useCenter = false,
                topLeft = topLeft,
                size = arcSize,
                style = Stroke(stroke, cap = StrokeCap.Butt)
            )
            index++
        }
        // Value 0 points left at 180 degrees, 0.5 points straight up at 270 and 1 points right at
        // 360. Values outside that range stay at the ends.
        val rad = Math.toRadians(180.0 + 180.0 * value.coerceIn(0.0, 1.0))
        val center = Offset(d.size.width / 2f, topLeft.y + arcSize.height / 2f)
        // The needle stops one stroke width short of the arc's centreline.
        val radius = arcSize.width / 2f - stroke
        val targetX = center.x + (Math.cos(rad) * radius).toFloat()
        val targetY = center.y + (Math.sin(rad) * radius).toFloat()
        val targetOffset = Offset(targetX, targetY)
        d.drawLine(
            Color(0xFFE53935),
            start = center,
            end = targetOffset,
            strokeWidth = with(d) { 4.dp.toPx() },
            cap = StrokeCap.Round
        )
        d.drawCircle(color = ThemeManager.currentTheme().accent, radius = with(d) { 7.dp.toPx() }, center = center)
    }
}
