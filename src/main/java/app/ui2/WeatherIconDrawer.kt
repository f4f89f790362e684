/*
 * Draws one of two icons onto a Compose canvas. Index 0 draws a rounded gradient bar with a
 * circular knob placed by phase. Any other index draws a faint ring with an accent-coloured needle
 * and arrowhead rotated by phase degrees. All sizes come from the canvas size or from dp values
 * converted at draw time.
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
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp

/**
 * Canvas drawer: index 0 draws a gradient scale with a knob at [phase] (0..11),
 * any other index draws a ring with an arrow rotated by [phase] degrees.
 */
class WeatherIconDrawer(
    val phase: Int,
    val index: Int
) : ((DrawScope) -> Unit) {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val w = size.width
            val h = size.height
            when (index) {
                0 -> {
                    // The bar is 30% of the height and centred vertically, and its corner radius
                    // is half the bar height, so both ends are fully rounded.
                    val barHeight = h * 0.3f
                    val cy = h / 2f
                    val corner = barHeight / 2f
                    drawRoundRect(
                        brush = Brush.horizontalGradient(listOf(Color(0xFF7BD389), Color(0xFFFFE14D), Color(0xFFFF9F43), Color(0xFFFF5252), Color(0xFFB16CFF))),
                        topLeft = Offset(0f, cy - corner),
                        size = Size(w, barHeight),
                        cornerRadius = CornerRadius(corner, corner)
                    )
                    // Knob position along the scale, kept fully inside the bar
                    val knobX = w * (phase.coerceIn(0, 11) / 11f)
                    // The knob's diameter is 0.64 of the height, so it stands out above and below
                    // the 0.3-height bar.
                    val knobRadius = h * 0.32f
                    // The clamp keeps the whole knob on the canvas. For example, with w=110 and
                    // h=50 the radius is 16, so phase 0 is drawn at x=16 and phase 11 at x=94.
                    val knobCenter = Offset(knobX.coerceIn(knobRadius, w - knobRadius), cy)
                    drawCircle(Color.White, knobRadius, knobCenter)
                    // The outline is drawn after the white fill so it sits on top.
                    drawCircle(Color(0xFF1A2550), knobRadius, knobCenter, style = Stroke(width = 2.dp.toPx()))
                }
                else -> {
                    // The ring is inset by 2dp, which keeps the outer half of the 2dp stroke
                    // inside the canvas.
                    drawCircle(
                        Color.White.copy(alpha = 0.35f),
                        size.minDimension / 2f - 2.dp.toPx(),
                        style = Stroke(width = 2.dp.toPx())
                    )
                    // The needle is built pointing up, so the extra 180 degrees makes phase 0
                    // point down.
                    rotate(phase + 180f, center) {
                        val cx = center.x
                        val cy = center.y
                        // Stopping 12dp short of the edge leaves room for the arrowhead, which
                        // extends 4dp beyond the needle's end.
                        val needle = size.minDimension / 2f - 12.dp.toPx()
                        drawLine(
                            ThemeManager.currentTheme().accent,
                            Offset(cx, cy + needle),
                            Offset(cx, cy - needle),
                            strokeWidth = 4.dp.toPx(),
                            cap = StrokeCap.Round
                        )
                        // Arrow head at the top end of the needle
                        val arrow = Path().apply {
                            // The arrowhead tip is 4dp past the needle's end, and its base lies
                            // 8dp back, spanning 16dp.
                            moveTo(cx, cy - needle - 4.dp.toPx())
                            lineTo(cx - 8.dp.toPx(), cy - needle + 8.dp.toPx())
                            lineTo(cx + 8.dp.toPx(), cy - needle + 8.dp.toPx())
                            close()
                        }
                        // The accent colour is read from ThemeManager on every draw, matching the
                        // needle.
                        drawPath(arrow, ThemeManager.currentTheme().accent)
                    }
                }
            }
        }
    }
}
