/*
 * Draws an hourly temperature chart as a DrawScope function: a smoothed line with a gradient fill
 * in the band from 16% to 62% of the height, rain bars rising from 88%, and temperature, hour and
 * rain labels. Each point gets an equal-width slot with x at the slot centre, and the bars and
 * labels of a point share that x.
 */
package app.ui2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp
import app.feed.HourlyForecast

class TemperatureChartDrawer(
    val points: List<HourlyForecast>,
    val lineColor: Color,
    val textMeasurer: TextMeasurer,
    val labelStyle: TextStyle,
    val nowStyle: TextStyle,
    val percentStyle: TextStyle,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // With fewer than two points nothing is drawn, which also keeps pairs[0], minOf and maxOf
        // from seeing an empty list.
        if (points.size < 2) return

        val w = drawScope.size.width
        val h = drawScope.size.height
        // With w 600 and 12 points, slotW is 50 and the points sit at x = 25, 75, 125 and so on.
        val slotW = w / points.size

        // dp → px in the draw scope's density
        fun px(value: Int): Float = with(drawScope) { value.dp.toPx() }

        // every 2nd point labelled
        val LABEL_EVERY = 2

        val TEMP_PAD = 2  // degrees of breathing room above/below

        val dataTop = h * 0.16f   // room for temp label above top dot
        val dataBot = h * 0.62f   // leave space below for hour labels

        val minT = points.minOf { it.temperature } - TEMP_PAD
        val maxT = points.maxOf { it.temperature } + TEMP_PAD
        // TEMP_PAD already makes the range at least 4; coerceAtLeast keeps the divisor nonzero
        // regardless.
        val tRange = (maxT - minT).coerceAtLeast(1)

        // Maps minT to dataBot and maxT to dataTop; for temperatures 10..20, minT 8 and maxT 22
        // give a range of 14, and 15° lands exactly halfway.
        fun tempToY(t: Int): Float = dataBot - (t - minT).toFloat() / tRange * (dataBot - dataTop)

        // Collect anchor points with actual x positions
        val pairs = points.mapIndexed { i, p -> Offset(slotW / 2 + i * slotW, tempToY(p.temperature)) }

        // Build smooth cubic bezier path
        val linePath = Path().apply {
            moveTo(pairs[0].x, pairs[0].y)
            for (i in 1 until pairs.size) {
                val prev = pairs[i - 1]; val curr = pairs[i]
                val cx = (prev.x + curr.x) / 2
                // Both control points sit at the horizontal midpoint and at the endpoint heights,
                // so each segment leaves and enters its points level and never overshoots either
                // point's y.
                cubicTo(cx, prev.y, cx, curr.y, curr.x, curr.y)
            }
        }

        // Fill area below line
        val fillPath = Path().apply {
            addPath(linePath)
            // Closes the fill down to 70% of the height, where the gradient reaches zero alpha.
            lineTo(pairs.last().x, dataBot + h * 0.08f)
            lineTo(pairs.first().x, dataBot + h * 0.08f)
            close()
        }
        drawScope.drawPath(fillPath, Brush.verticalGradient(
            listOf(lineColor.copy(alpha = 0.55f), lineColor.copy(alpha = 0f)),
            startY = dataTop, endY = dataBot + h * 0.08f
        ))

        // Temperature line
        drawScope.drawPath(linePath, color = lineColor, style = Stroke(width = px(3), cap = StrokeCap.Round))

        // Rain bars
        val rainBase = h * 0.88f   // bars hang below dataBot
        val rainMax  = h * 0.14f
        points.forEachIndexed { i, p ->
            val cx = pairs[i].x
            // Rain is a 0..100 percentage; 50 gives a bar 7% of h tall with its top at 81% of h.
            val bh = rainMax * p.rain / 100f
            if (p.rain > 0) {
                drawScope.drawRoundRect(
                    Color(0x8C6EC6FF),
                    topLeft = Offset(cx - slotW * 0.3f, rainBase - bh),
                    size = Size(slotW * 0.6f, bh),
                    cornerRadius = CornerRadius(px(3))
                )
            }

            // Only draw label + dot at label intervals
            if (i % LABEL_EVERY != 0) return@forEachIndexed

            // Dot
            drawScope.drawCircle(if (i == 0) Color.White else lineColor, radius = if (i == 0) px(5) else px(3), center = pairs[i])

            // Temperature label above
            val tLayout = textMeasurer.measure("${p.temperature}°", labelStyle)
            // Centred on the dot and lifted 6 dp above it.
            drawScope.drawText(tLayout, topLeft = Offset(pairs[i].x - tLayout.size.width / 2f,
                                                  pairs[i].y - tLayout.size.height - px(6)))

            // Hour label below — "Now" for i==0
            val hourLabel = if (i == 0) "Now" else p.formatHour
            // Every hour label, not only "Now", is measured with nowStyle and placed 3 dp below
            // the bar baseline.
            val hLayout = textMeasurer.measure(hourLabel, nowStyle)
            drawScope.drawText(hLayout, topLeft = Offset(cx - hLayout.size.width / 2f, rainBase + px(3)))

            // Rain % above bar, only from 10%
            if (p.rain >= 10) {
                // Sits 1 dp above the bar top, and appears only at labelled indices because it
                // follows the skip.
                val rLayout = textMeasurer.measure("${p.rain}%", percentStyle)
                drawScope.drawText(rLayout, topLeft = Offset(cx - rLayout.size.width / 2f,
                                                       rainBase - bh - rLayout.size.height - px(1)))
            }
        }
    }
}
