package app.ui2

import kotlin.math.max
import kotlin.math.sin

/**
 * Draws the weather backdrop: the sky gradient, an optional glow, drifting cloud layers
 * and the stars, rain or snow particles for the current weather.
 *
 * Sizes and offsets are packed as two floats in one long (x in the high 32 bits, y in the low ones).
 */
class WeatherCanvas(
    val gradientColors: List<j0.s>,
    val topColor: j0.s?,
    val scrimAlpha: Float,
    val weather: WeatherType,
    val night: Boolean,
    val particles: List<Triple<Float, Float, Float>>,
    val phase: Q.T0_2<Float>,
    val drift: Q.T0_2<Float>
) : Function1<l0.d_2, Unit> {

    /**
     * Layers are painted in this order, each over the last: sky gradient, optional glow, scrim,
     * clouds, particles, then the top-left highlight.
     */
    override fun invoke(self: l0.d_2): Unit {
        val d = self
        S.f.s(d, j0.I.f(gradientColors, 0.0f, 0.0f, 14), 0L, 0L, 0.0f, null, 126)
        topColor?.let { accent ->
            val sky = j0.s(accent.a)
            val soil = j0.s(j0.s.h)
            // The glow centre sits at 85% of the width on the top edge. For a 1000 x 600 canvas it
            // is (850, 0).
            val glowCenter = ((Float.fromBits((d.e() shr 32).toInt()) * 0.85f).toRawBits().toLong() shl 32) or
                (0.0f.toRawBits().toLong() and 0xffffffffL)
            val size = d.e()
            // The glow radius is 0.7 times the larger side. Masking with 0x7fffffff clears the
            // sign bit, so a 1000 x 600 canvas gives 700.
            val tint = j0.I.d(
                listOf(sky, soil), glowCenter,
                max(
                    Float.fromBits(((size shr 32) and 0x7fffffffL).toInt()),
                    Float.fromBits((size and 0x7fffffffL).toInt())
                ) * 0.7f
            )
            S.f.s(d, tint, 0L, 0L, 0.0f, null, 126)
        }
        if (scrimAlpha > 0.0f) {
            S.f.t(d, j0.s.c(scrimAlpha, j0.s.b), 0L, 0L, null, 126)
        }
        // Ordinal 0 draws one cloud layer, ordinal 1 draws three, and every other weather draws
        // four.
        val motes = when (weather.ordinal) {
            0 -> 1
            1 -> 3
            else -> 4
        }
        var layer = 0
        while (layer < motes) {
            val height = Float.fromBits((d.e() and 0xffffffffL).toInt())
            val size = n.a_2.o((layer % 2).toFloat(), 0.08f, 0.32f, height)
            // Cover runs from -0.15 up to just under 1.15 as phase rises, so a cloud can start and
            // end partly off screen. Each layer is offset by 0.31. For example, phase 0.5 on layer
            // 2 gives 1.12 - 0.15 = 0.97.
            val cover = (phase.value + 0.31f * layer) % 1.3f - 0.15f
            val cloudX = Float.fromBits((d.e() shr 32).toInt()) * cover
            val cloudY = n.a_2.o(layer.toFloat(), 0.12f, 0.05f, Float.fromBits((d.e() and 0xffffffffL).toInt()))
            val tone = j0.s.c(if (!night) 0.1f else if (weather == WeatherType.Clear) 0.06f else 0.16f, j0.s.e)
            val center = (cloudX.toRawBits().toLong() shl 32) or (cloudY.toRawBits().toLong() and 0xffffffffL)
            val brush = j0.I.d(listOf(j0.s(tone), j0.s(j0.s.h)), center, size)
            d.K(brush, size, center)
            layer++
        }
        // Dots appear only when it is not night and the weather is Clear or Partly. They stay in
        // the top 60% of the height. A third value of 1 gives radius 2.7 and alpha 0.75.
        if (!night && (weather == WeatherType.Clear || weather == WeatherType.Partly)) {
            for (particle in particles) {
                val scale = particle.first
                val alpha = particle.second
                val radius = particle.third
                val moon = j0.s.c(0.5f * radius + 0.25f, j0.s.e)
                val x = Float.fromBits((d.e() shr 32).toInt()) * scale
                val y = Float.fromBits((d.e() and 0xffffffffL).toInt()) * alpha * 0.6f
                val offset = (y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32)
                S.f.n(d, moon, radius * 1.5f + 1.2f, offset, null, 120)
            }
        }
        if (weather == WeatherType.Rain || weather == WeatherType.Storm) {
            for (particle in particles) {
                val scale = particle.first
                val alpha = particle.second
                val speed = particle.third
                // Fall wraps into the range 0 to under 1, so a drop leaving the bottom re-enters
                // at the top. Adding the second value keeps drops from moving in step.
                val fall = (drift.value + alpha) % 1.0f
                val top = Float.fromBits((d.e() and 0xffffffffL).toInt()) * fall
                // The x position shifts left by 0.18 per pixel of depth, so drops slant as they
                // fall.
                val left = Float.fromBits((d.e() shr 32).toInt()) * scale - 0.18f * top
                // Each streak ends 8 px left and speed * 30 + 40 px below its start. With speed 1
                // and top 100, it ends at y 170.
                S.f.p(
                    d, j0.s.c(speed * 0.12f + 0.1f, j0.s.e),
                    (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL),
                    ((left - 8.0f).toRawBits().toLong() shl 32) or
                        ((speed * 30.0f + (top + 40.0f)).toRawBits().toLong() and 0xffffffffL),
                    1.5f, 0, null, 496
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
                // Flakes fall at 0.6 + 0.4 * speed of the drift rate, so larger third values fall
                // faster. The position wraps into the range 0 to under 1.
                val top = Float.fromBits((d.e() and 0xffffffffL).toInt()) * (((stroke + 0.6f) * angle + alpha) % 1.0f)
                val left = Float.fromBits((d.e() shr 32).toInt()) * scale
                // The sway is a sine of up to 14 px, one full cycle per screen height. The speed
                // shifts each flake's phase.
                val sway = sin((top / Float.fromBits((d.e() and 0xffffffffL).toInt()) + speed) * 6.28f) * 14.0f + left
                val tint = j0.s.c(stroke + 0.35f, j0.s.e)
                val cap = speed * 3.0f + 2.0f
                S.f.n(d, tint, cap, (top.toRawBits().toLong() and 0xffffffffL) or (sway.toRawBits().toLong() shl 32), null, 120)
            }
        }
        val white = j0.s(j0.s.h)
        val overlay = j0.s(j0.K.d(2349140510L))
        val highlightX = Float.fromBits((d.e() shr 32).toInt()) * 0.3f
        val highlightY = Float.fromBits((d.e() and 0xffffffffL).toInt()) * 0.2f
        val highlight = (highlightY.toRawBits().toLong() and 0xffffffffL) or (highlightX.toRawBits().toLong() shl 32)
        val bounds = d.e()
        val tint = j0.I.d(
            listOf(white, overlay), highlight,
            max(
                Float.fromBits(((bounds shr 32) and 0x7fffffffL).toInt()),
                Float.fromBits((bounds and 0x7fffffffL).toInt())
            )
        )
        S.f.s(d, tint, 0L, 0L, 0.0f, null, 126)
    }
}
