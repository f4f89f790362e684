/*
 * Draws one of four progress illustrations into a DrawScope, chosen by kind: a dashed half-ellipse
 * track with an arc and dot, a segmented dome with a rising marker, a lamp beam that lengthens and
 * widens, or a drop filled from the bottom. The instance serves as a plain drawing function;
 * progress is read on each call, and only some kinds check or clamp its range.
 */
package app.ui2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

class WeatherIconCanvas(
    val progress: Float,
    val kind: Int,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            when (kind) {
                // Dashed half-ellipse track, progress arc and a dot at the current position
                0 -> {
                    // Height is doubled so only the upper half of the oval lies in the canvas: at
                    // 200×100 px and density 1 the oval is 184×176 from (8,10), centred at
                    // (100,98), and the 180° arc from the left sweeps over the top.
                    val trackSize = Size(size.width - 16.dp.toPx(), (size.height - 12.dp.toPx()) * 2f)
                    val trackTopLeft = Offset(8.dp.toPx(), 10.dp.toPx())
                    drawArc(
                        color = Color.White.copy(alpha = 0.35f),
                        startAngle = 180f,
                        sweepAngle = 180f,
                        useCenter = false,
                        topLeft = trackTopLeft,
                        size = trackSize,
                        style = Stroke(
                            width = 2.dp.toPx(),
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f)),
                        ),
                    )
                    // Progress outside 0..1 draws only the dashed track, with no arc or dot.
                    if (progress in 0f..1f) {
                        drawArc(
                            brush = Brush.horizontalGradient(listOf(Color(0xFFFFB347), Color(0xFFFF6F61))),
                            startAngle = 180f,
                            sweepAngle = progress * 180f,
                            useCenter = false,
                            topLeft = trackTopLeft,
                            size = trackSize,
                            style = Stroke(width = 4.dp.toPx(), cap = StrokeCap.Round),
                        )

                        // Same angle as the arc's end, so the dot sits on its tip: progress 0.5
                        // gives 270°, cos 0 and sin −1, placing the dot at (100,10) in the example
                        // above.
                        val angle = Math.toRadians(progress * 180.0 + 180.0)
                        val center = Offset(
                            trackSize.width / 2f + trackTopLeft.x,
                            trackSize.height / 2f + trackTopLeft.y,
                        )
                        val dotX = center.x + (cos(angle) * (trackSize.width / 2f)).toFloat()
                        val dotY = center.y + (sin(angle) * (trackSize.height / 2f)).toFloat()
                        drawMarkerDot(Offset(dotX, dotY), 8.dp.toPx())
                    }
                }

                // Segmented half-disc with a dashed marker line and a label box rising with progress
                1 -> {
                    // The oval's centre lands on the bottom edge, arcTop plus half its 28 dp
                    // height, so only its upper half shows, as a dome over the middle 80% of the
                    // width.
                    val arcTop = size.height - 14.dp.toPx()
                    val arcTopLeft = Offset(size.width * 0.1f, arcTop)
                    val arcSize = Size(size.width * 0.8f, 28.dp.toPx())
                    drawArc(
                        color = Color(0xFF2F6BFF),
                        startAngle = 180f,
                        sweepAngle = 180f,
                        useCenter = true,
                        topLeft = arcTopLeft,
                        size = arcSize,
                    )
                    // Green wedges at 200–240° and 290–330° are painted over the blue dome,
                    // splitting it into coloured segments.
                    drawArc(
                        color = Color(0xFF6BCB5B),
                        startAngle = 200f,
                        sweepAngle = 40f,
                        useCenter = true,
                        topLeft = arcTopLeft,
                        size = arcSize,
                    )
                    drawArc(
                        color = Color(0xFF6BCB5B),
                        startAngle = 290f,
                        sweepAngle = 40f,
                        useCenter = true,
                        topLeft = arcTopLeft,
                        size = arcSize,
                    )

                    // Moves from arcTop at progress 0 to 12 dp from the top at progress 1,
                    // unclamped; with height 100 px at density 1, arcTop is 86 and progress 0.5
                    // gives 86 − 74 × 0.5 = 49.
                    val markerY = arcTop - (arcTop - 12.dp.toPx()) * progress
                    drawLine(
                        color = Color.White,
                        start = Offset(size.width / 2f, arcTop),
                        end = Offset(size.width / 2f, markerY),
                        strokeWidth = 2.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(6f, 6f)),
                    )
                    drawRect(
                        color = Color.White,
                        topLeft = Offset(size.width / 2f - 18.dp.toPx(), markerY - 8.dp.toPx()),
                        size = Size(36.dp.toPx(), 16.dp.toPx()),
                    )
                }

                // Light beam widening from a lamp on the left
                2 -> {
                    val midY = size.height / 2f
                    val lampWidth = 48.dp.toPx()
                    // The beam starts at the lamp and grows with progress: width 300 px, lamp 48
                    // px and progress 0.5 give 252 × 0.5 + 48 = 174.
                    val beamEnd = (size.width - lampWidth) * progress + lampWidth
                    // A floor of 0.4 keeps a visible cone at low progress; at progress 1 the far
                    // edge spans the full height.
                    val spread = if (progress < 0.4f) 0.4f else progress
                    val beam = Path().apply {
                        moveTo(lampWidth * 0.8f, midY)
                        lineTo(beamEnd, midY - size.height / 2f * spread)
                        lineTo(beamEnd, size.height / 2f * spread + midY)
                        close()
                    }
                    drawPath(
                        path = beam,
                        brush = Brush.horizontalGradient(
                            listOf(Color(0xFF3F6FE0), Color(0x553F6FE0)),
                            startX = lampWidth,
                            endX = beamEnd,
                        ),
                    )

                    // Drawn after the beam so the lamp body and its two theme-coloured circles
                    // cover the beam's narrow start.
                    drawRect(
                        color = Color.White,
                        topLeft = Offset(0f, midY - 13.dp.toPx()),
                        size = Size(lampWidth, 26.dp.toPx()),
                    )
                    drawCircle(
                        color = ThemeManager.currentTheme().primary,
                        radius = 9.dp.toPx(),
                        center = Offset(lampWidth / 2f, midY),
                    )
                    drawCircle(
                        color = ThemeManager.currentTheme().secondary,
                        radius = 4.dp.toPx(),
                        center = Offset(lampWidth / 2f, midY),
                    )
                }

                // Drop outline, filled from the bottom up to the progress level
                else -> {
                    val w = size.width
                    val h = size.height
                    // Four cubic curves outline a drop with its tip at the top centre, widest near
                    // 68% of the height and rounded to the bottom edge.
                    val drop = Path().apply {
                        moveTo(w / 2f, 0f)
                        cubicTo(0.95f * w, h * 0.45f, w, h * 0.62f, w, h * 0.68f)
                        cubicTo(w, h * 0.9f, w * 0.78f, h, w / 2f, h)
                        cubicTo(w * 0.22f, h, 0f, h * 0.9f, 0f, h * 0.68f)
                        cubicTo(0f, h * 0.62f, w * 0.05f, h * 0.45f, w / 2f, 0f)
                        close()
                    }
                    drawPath(path = drop, color = Color(0x334FC3F7))
                    drawPath(path = drop, color = Color(0xFF4FC3F7), style = Stroke(width = 2.dp.toPx()))

                    // Level is the y of the fill surface: progress 0.25 with height 100 gives 75,
                    // filling the bottom quarter; coerceIn keeps it between 0 and the height.
                    val level = (1 - progress.coerceIn(0f, 1f)) * h
                    // Saving before the clip and restoring after confines the clip to the solid
                    // fill, so later drawing on the same canvas is not cut off.
                    drawContext.canvas.save()
                    drawContext.canvas.clipRect(0f, level, size.width, size.height, ClipOp.Intersect)
                    drawPath(path = drop, color = Color(0xFF4FC3F7))
                    drawContext.canvas.restore()
                }
            }
        }
    }
}
