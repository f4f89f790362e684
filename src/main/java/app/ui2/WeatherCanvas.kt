/*
 * Paints an animated weather backdrop onto a DrawScope. The layers go in a fixed order, each
 * covering the ones before: a vertical gradient, an optional radial glow from topColor, a black
 * scrim, drifting cloud circles, weather-specific particles and a final radial overlay. Each
 * particles triple is read differently per weather: as a star's position and size, as a raindrop's
 * column, phase and strength, or as a snowflake's column, phase and speed. phase moves the clouds
 * and drift moves the rain and snow, so the picture changes as those states change.
 */
package app.ui2

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.max
import kotlin.math.sin

/**
 * Draws the weather backdrop: the sky gradient, an optional glow, drifting cloud layers
 * and the stars, rain or snow particles for the current weather.
 *
 * Sizes and offsets are packed as two floats in one long (x in the high 32 bits, y in the low ones).
 */
class WeatherCanvas(
    val gradientColors: List<Color>,
    val topColor: Color?,
    val scrimAlpha: Float,
    val weather: WeatherType,
    val night: Boolean,
    val particles: List<Triple<Float, Float, Float>>,
    val phase: State<Float>,
    val drift: State<Float>
) : Function1<DrawScope, Unit> {

    override fun invoke(self: DrawScope): Unit {
        val d = self
        d.drawRect(Brush.verticalGradient(gradientColors))
        topColor?.let { accent ->
            val sky = Color(accent.value)
            val soil = Color(Color.Transparent.value)
            // The glow sits at 85% of the width on the top edge, so a 1000×600 area puts it at
            // (850, 0) with radius 0.7 × 1000 = 700; the 0x7fffffff mask clears the sign bit
            // before the larger side is taken.
            val glowCenter = ((Float.fromBits((d.size.packedValue shr 32).toInt()) * 0.85f).toRawBits().toLong() shl 32) or
                (0.0f.toRawBits().toLong() and 0xffffffffL)
            val size = d.size.packedValue
            val tint = Brush.radialGradient(
                listOf(sky, soil), Offset(glowCenter),
                max(
                    Float.fromBits(((size shr 32) and 0x7fffffffL).toInt()),
                    Float.fromBits((size and 0x7fffffffL).toInt())
                ) * 0.7f
            )
            d.drawRect(tint)
        }
        if (scrimAlpha > 0.0f) {
            d.drawRect(Color.Black.copy(alpha = scrimAlpha))
        }
        // The cloud count comes from the weather's ordinal: 1 for ordinal 0, 3 for ordinal 1 and 4
        // for all others.
        val motes = when (weather.ordinal) {
            0 -> 1
            1 -> 3
            else -> 4
        }
        var layer = 0
        while (layer < motes) {
            val height = Float.fromBits((d.size.packedValue and 0xffffffffL).toInt())
            // Even layers get a radius of 0.32 of the height and odd layers 0.40, so a 600-high
            // area gives 192 and 240.
            val size = ((layer % 2).toFloat() * 0.08f + 0.32f) * height
            // For a non-negative phase, cover runs from -0.15 to 1.15, so clouds start and end
            // slightly off screen; for example, phase 0.5 and layer 2 give (0.5 + 0.62) % 1.3 -
            // 0.15 = 0.97.
            val cover = (phase.value + 0.31f * layer) % 1.3f - 0.15f
            val cloudX = Float.fromBits((d.size.packedValue shr 32).toInt()) * cover
            // Layers sit at 5%, 17%, 29% and 41% of the height.
            val cloudY = (layer.toFloat() * 0.12f + 0.05f) * Float.fromBits((d.size.packedValue and 0xffffffffL).toInt())
            // Cloud alpha is 0.1 by day, 0.06 on clear nights and 0.16 on other nights.
            val tone = Color.White.copy(alpha = if (!night) 0.1f else if (weather == WeatherType.Clear) 0.06f else 0.16f)
            val center = (cloudX.toRawBits().toLong() shl 32) or (cloudY.toRawBits().toLong() and 0xffffffffL)
            val brush = Brush.radialGradient(listOf(Color(tone.value), Color(Color.Transparent.value)), Offset(center), size)
            d.drawCircle(brush, size, Offset(center))
            layer++
        }
        // Dots appear only at night when the weather is Clear or Partly. They stay in
        // the top 60% of the height. A third value of 1 gives radius 2.7 and alpha 0.75.
        if (night && (weather == WeatherType.Clear || weather == WeatherType.Partly)) {
            for (particle in particles) {
                val scale = particle.first
                val alpha = particle.second
                val radius = particle.third
                val moon = Color.White.copy(alpha = 0.5f * radius + 0.25f)
                val x = Float.fromBits((d.size.packedValue shr 32).toInt()) * scale
                val y = Float.fromBits((d.size.packedValue and 0xffffffffL).toInt()) * alpha * 0.6f
                // As everywhere here, the offset packs x into the high 32 bits and y into the low
                // 32 bits.
                val offset = (y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32)
                d.drawCircle(moon, radius * 1.5f + 1.2f, Offset(offset))
            }
        }
        if (weather == WeatherType.Rain || weather == WeatherType.Storm) {
            for (particle in particles) {
                val scale = particle.first
                val alpha = particle.second
                val speed = particle.third
                // The fall position wraps into 0 to 1: drift 0.7 with a second value of 0.5 gives
                // 0.2, so the drop sits at 20% of the height.
                val fall = (drift.value + alpha) % 1.0f
                val top = Float.fromBits((d.size.packedValue and 0xffffffffL).toInt()) * fall
                // The x position moves left by 0.18 of the drop's y position, so drops slant as
                // they fall, and each streak runs 8 px further left and 40 + 30 × third px further
                // down.
                val left = Float.fromBits((d.size.packedValue shr 32).toInt()) * scale - 0.18f * top
                d.drawLine(
                    Color.White.copy(alpha = speed * 0.12f + 0.1f),
                    Offset((left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)),
                    Offset(((left - 8.0f).toRawBits().toLong() shl 32) or
                        ((speed * 30.0f + (top + 40.0f)).toRawBits().toLong() and 0xffffffffL)),
                    1.5f
                )
            }
        }
        if (weather == WeatherType.Snow) {
            for (particle in particles) {
                val scale = particle.first
                val alpha = particle.second
                val speed = particle.third
                val angle = drift.value
                val stroke = 0.4f * speed
                // Flakes fall faster as the third value grows: drift is scaled by 0.6 + 0.4 ×
                // third before wrapping into 0 to 1.
                val top = Float.fromBits((d.size.packedValue and 0xffffffffL).toInt()) * (((stroke + 0.6f) * angle + alpha) % 1.0f)
                val left = Float.fromBits((d.size.packedValue shr 32).toInt()) * scale
                // The flake sways up to 14 px either side of its column, in one sine cycle per
                // full fall, with the third value shifting the start of that cycle.
                val sway = sin((top / Float.fromBits((d.size.packedValue and 0xffffffffL).toInt()) + speed) * 6.28f) * 14.0f + left
                val tint = Color.White.copy(alpha = stroke + 0.35f)
                val cap = speed * 3.0f + 2.0f
                // A third value of 1 gives a flake of radius 5 drawn at alpha 0.75.
                d.drawCircle(tint, cap, Offset((top.toRawBits().toLong() and 0xffffffffL) or (sway.toRawBits().toLong() shl 32)))
            }
        }
        val white = Color(Color.Transparent.value)
        val overlay = Color(2349140510L)
        val highlightX = Float.fromBits((d.size.packedValue shr 32).toInt()) * 0.3f
        val highlightY = Float.fromBits((d.size.packedValue and 0xffffffffL).toInt()) * 0.2f
        val highlight = (highlightY.toRawBits().toLong() and 0xffffffffL) or (highlightX.toRawBits().toLong() shl 32)
        val bounds = d.size.packedValue
        // The final overlay is transparent at 30% of the width and 20% of the height and shades
        // toward the overlay color out to a radius equal to the larger side.
        val tint = Brush.radialGradient(
            listOf(white, overlay), Offset(highlight),
            max(
                Float.fromBits(((bounds shr 32) and 0x7fffffffL).toInt()),
                Float.fromBits((bounds and 0x7fffffffL).toInt())
            )
        )
        d.drawRect(tint)
    }
}
