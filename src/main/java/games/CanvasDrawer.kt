/*
 * Draws one of two decorations into a Compose DrawScope, and which constructor built the object
 * decides which one: a translucent glow that spills past the drawing bounds, or a circular
 * progress ring. The class is a Function1<DrawScope, Unit>, so an instance fits wherever a
 * DrawScope.() -> Unit draw block is expected. invoke reads only the state fixed at construction.
 */
package games

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Draw block with two modes: mode 0 paints a soft two-layer glow around the
 * drawn area, mode 1 paints a circular progress ring with a gradient arc.
 */
class CanvasDrawer : Function1<DrawScope, Unit> {
    /**
     * 0 selects the glow branch of invoke and 1 selects the ring. Only the constructors set it.
     */
    private val mode: Int

    /**
     * In mode 0 this is a size in dp that scales the glow corners. In mode 1 it is the progress as
     * a share of a full turn.
     */
    private val fraction: Float
    /**
     * Holds a Color in mode 0 and a List<Color> in mode 1. invoke casts it back according to mode,
     * so the two must stay paired.
     */
    private val payload: Any?

    constructor(num: Float, base: Color) {
        mode = 0
        this.fraction = num
        this.payload = base
    }

    constructor(list: List<Color>, value: Float) {
        mode = 1

        this.payload = list
        this.fraction = value
    }

    override fun invoke(p1: DrawScope) {
        when (mode) {
            0 -> {
                val base: Color = payload as Color
                with(p1) {
                    // corner rounding grows with the given size in dp
                    val corner = fraction.dp.toPx() * 0.1f
                    // The outer, fainter layer is drawn first so the 6dp layer at alpha 0.45 lands
                    // on top of it. Each rect reaches spread beyond every edge: a 100x40px area
                    // with 10dp at density 1 gives a 120x60 rect at (-10,-10).
                    for ((spread, alpha) in listOf(10.dp to 0.25f, 6.dp to 0.45f)) {
                        val spreadPx = spread.toPx()
                        // The corner radius grows with the spread, so the larger outer layer is
                        // also the rounder one.
                        val radius = spreadPx + corner
                        drawRoundRect(
                            color = base.copy(alpha = alpha),
                            topLeft = Offset(-spreadPx, -spreadPx),
                            size = Size(size.width + 2 * spreadPx, size.height + 2 * spreadPx),
                            cornerRadius = CornerRadius(radius, radius),
                        )
                    }
                }
            }

            else -> {
                // Mode 1 requires a non-empty list, because list.first() below throws on an empty
                // one.
                @Suppress("UNCHECKED_CAST")
                val list: List<Color> = payload as List<Color>
                // Progress is clamped to 0.02..1, so at least 7.2° of arc always shows. For
                // example, 0.25 sweeps 90° clockwise from 12 o'clock, and values above 1 stop at a
                // full circle.
                with(p1) {
                    // Ring thickness is 12% of the shorter side, for example 12px on a 100x100
                    // area.
                    val strokeWidth = size.minDimension * 0.12f
                    // The arc box is inset by half the stroke on every side (88x88 at (6,6) in
                    // that example), so the stroke's outer edge stays inside the bounds.
                    val arcSize = Size(size.width - strokeWidth, size.height - strokeWidth)
                    val topLeft = Offset(strokeWidth / 2, strokeWidth / 2)
                    // faint full track
                    drawArc(
                        color = Color.White.copy(alpha = 0.15f),
                        startAngle = 0f,
                        sweepAngle = 360f,
                        useCenter = false,
                        topLeft = topLeft,
                        size = arcSize,
                        style = Stroke(width = strokeWidth),
                    )
                    // progress arc from the top; first colour repeated to close the gradient
                    drawArc(
                        brush = Brush.sweepGradient(list + list.first()),
                        startAngle = -90f,
                        sweepAngle = fraction.coerceIn(0.02f, 1.0f) * 360f,
                        useCenter = false,
                        topLeft = topLeft,
                        size = arcSize,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
                    )
                }
            }
        }
    }
}
