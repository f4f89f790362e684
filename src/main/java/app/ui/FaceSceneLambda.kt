/*
 * Implements one Function2 whose behaviour is chosen by variant. Variant 0, variants 1 to 4 and
 * the else branch cast the arguments to a ComposeHost and an int of change flags, then emit
 * composable content. Variants 5 to 10 cast them to a SceneCanvas and a float time t, then draw
 * animated sparks, ribbons, bubbles, falling particles, drifting motes and waves in the palette
 * colours. Each canvas variant reads the width and height from the packed float bits of size. It
 * packs every centre the same way before drawing. Per-particle inputs come from FaceEffects noise
 * tables, indexed by particle number and a channel number, while t drives the motion.
 */
package app.ui

import androidx.compose.foundation.layout.d_2
import app.draw.SceneCanvas
import app.draw.StrokeStyle
import app.graphics.Color2
import app.graphics.Gradients
import app.graphics.ShapePaths
import app.icons.AppIcons
import app.layout.Modifiers
import app.math.MathUtils
import app.math.TextUnits
import app.noise.seededRange
import app.state.ChangedFlags
import app.state.ComposeHost
import app.ui2.ChipData
import app.view.IconView
import kotlin.math.PI
import kotlin.math.sin

// Several lambda bodies share this class; [variant] selects the one that runs.
class FaceSceneLambda(
    val palette: ChipData,
    val variant: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The middle argument is dropped, so this builds the same object as the two-argument form with
     * the same palette and variant.
     */
    constructor(palette: ChipData, ignored: Int, variant: Int) : this(palette, variant)

    /**
     * The casts depend on variant, so passing the wrong argument types for the chosen variant
     * throws ClassCastException.
     */
    override fun invoke(a: Any?, b: Any?): Any? {
        when (variant) {

            0 -> {
                val composer = a as ComposeHost
                val changed = b as Int

                // When shouldExecute returns false, the group is skipped and no title is emitted.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    FaceEffects.TitleText(
                        Color2.withAlpha(0.90f, palette.primary),
                        Color2.withAlpha(0.85f, palette.secondary),
                        palette.accent,
                        TextUnits.fromInt(80),
                        TextUnits.fromInt(22),
                        composer,
                        27648,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                // Variants 1 to 4 ignore b and pass ChangedFlags.update(1) as their change flags.
                FaceEffects.SceneBackdrop(palette, a as ComposeHost, ChangedFlags.update(1))
            }

            2 -> {
                FaceEffects.SceneOverlay(palette, a as ComposeHost, ChangedFlags.update(1))
            }

            3 -> {
                FaceEffects.SceneFrame(palette, a as ComposeHost, ChangedFlags.update(1))
            }

            4 -> {
                FaceEffects.SceneLayer(palette, a as ComposeHost, ChangedFlags.update(1))
            }

            5 -> {
                val d = a as SceneCanvas
                val t = b as Float

                // size holds the width in its high 32 bits and the height in its low 32 bits, as
                // raw float bits; halving them gives the centre that the sparks fly out from.
                val halfW = Float.fromBits((d.size shr 32).toInt()) / 2f
                val halfH = Float.fromBits((d.size and 0xffffffffL).toInt()) / 2f

                // primary fills three of the five slots, so with i % 5 three in five sparks use
                // it.
                val pal = listOf(palette.primary, palette.primary, palette.highlight, palette.base, palette.primary)

                for (i in 0 until 180) {
                    val noise = FaceEffects.sparkNoise

                    // depth falls from 1 toward 0 as t grows and jumps back to 1 when the sum
                    // wraps; e.g. t = 5 and noise 0.3 give 1 - (0.4 + 0.3) % 1 = 0.3.
                    val depth = 1f - (0.08f * t + noise.value(i, 2)) % 1f
                    // The 0.05 floor keeps the division below finite; at the floor, the offset
                    // from the centre is scaled by 0.35 / 0.05 = 7.
                    val zz = if (depth < 0.05f) 0.05f else depth

                    // Dividing by depth pushes near sparks outward; e.g. noise 0.75, halfW 200 and
                    // depth 0.5 give 0.5 * 200 / 0.5 * 0.35 + 200 = 270.
                    val x = (noise.value(i, 0) * 2f - 1f) * halfW / zz * 0.35f + halfW
                    val y = (noise.value(i, 1) * 2f - 1f) * halfH / zz * 0.35f + halfH

                    // Sparks projected outside the canvas are skipped, not clipped.
                    if (x < 0f || y < 0f || x > Float.fromBits((d.size shr 32).toInt()) ||
                        y > Float.fromBits((d.size and 0xffffffffL).toInt())
                    ) continue

                    // life grows as depth falls, so nearer sparks get a radius of 1 plus up to 4 ×
                    // density and an alpha of life × 1.2, clamped to 0.10–1.00.
                    val life = 1f - depth
                    val base = pal[i % pal.size]
                    val c = Color2.withAlpha(MathUtils.clamp(life * 1.20f, 0.10f, 1.00f), base)

                    // Offset packed as x in the high 32 bits, y in the low 32 bits
                    val center = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

                    d.drawCircle(color = c, radius = 1f + life * 4f * d.density, center = center)
                }
            }

            6 -> {
                val d = a as SceneCanvas
                val t = b as Float

                // Each of the four colours becomes one translucent ribbon; its index is the seed
                // passed to seededRange, which gives every ribbon its own baseline, wave height
                // and speed.
                val pal = listOf(palette.base, palette.highlight, palette.muted, palette.accent)
                val w = Float.fromBits((d.size shr 32).toInt())
                val h = Float.fromBits((d.size and 0xffffffffL).toInt())

                pal.forEachIndexed { idx, col: Color2 ->
                    val seed = idx.toFloat()

                    val baseline = seededRange(seed, 0.13f, 0.18f, h)
                    val waveH = seededRange(seed, 0.02f, 0.06f, h)
                    // The bottom edge lies this far below the baseline, at 22% of the height.
                    val thickness = 0.22f * h

                    run {
                        val ribbon = ShapePaths.create()
                        // The width is split into sixty segments, and the loop runs one step past
                        // w so the top edge reaches the right border.
                        val wp = w / 60f
                        ribbon.moveTo(0f, baseline)

                        var x = 0f
                        while (x <= w + wp) {
                            // phase maps x onto one full turn, from 0 at the left edge to 2π at
                            // the right.
                            val phase = x / w * 2f * PI.toFloat()

                            val wave =
                                sin((seed * 0.05f + 0.15f) * t + seededRange(seed, 0.3f, 1.2f, phase)) * waveH

                            ribbon.lineTo(x, baseline + wave)
                            x += wp
                        }

                        // Here y holds the x coordinate of the bottom edge; walking it from right
                        // to left closes the outline as a band instead of crossing the top edge.
                        var y = w + wp
                        while (y >= -wp) {
                            val phase = y / w * 2f * PI.toFloat()

                            // The bottom edge uses 60% of the wave height, its own speed and a
                            // phase shift of +1 radian, so the band's thickness changes as it
                            // moves.
                            val wave =
                                0.6f * waveH *
                                        sin((0.04f * seed + 0.12f) * t + seededRange(seed, 0.2f, 0.9f, phase) + 1.0f)

                            ribbon.lineTo(y, baseline + thickness + wave)
                            y -= wp
                        }

                        ribbon.close()

                        // The gradient runs from the top crest to the lowest bottom trough,
                        // transparent at both ends with 32% alpha in the middle, so the ribbon
                        // fades at its edges.
                        val g =
                            Gradients.vertical(
                                listOf(Color2.TRANSPARENT, Color2.withAlpha(0.32f, col), Color2.TRANSPARENT),
                                baseline - waveH,
                                baseline + thickness + waveH,
                            )

                        d.drawPath(path = ribbon, brush = g)
                    }
                }
            }

            7 -> {
                val d = a as SceneCanvas
                val t = b as Float

                val pal = FaceEffects.paletteColors(palette)

                // 36 bubbles rise; each one is drawn as a faint fill, then a stroked rim, then a
                // small highlight.
                for (i in 0 until 36) {
                    val noise = FaceEffects.dustNoise

                    // A noise value of 0.5 gives 37, which is then scaled by density into r.
                    val smallSize =
                        noise.value(i, 1) * 46f + 14f

                    val r = d.density * smallSize

                    val h = Float.fromBits((d.size and 0xffffffffL).toInt())
                    // One cycle starts with the bubble fully below the bottom at h + r and wraps
                    // after 2r + h; e.g. h 800 and r 40 give a start of 840, a cycle of 880, and y
                    // falls to -40 before it wraps.
                    val total = 2 * r + h
                    val startY = h + r
                    // offset spreads the bubbles along the cycle so they don't all appear
                    // together.
                    val offset = noise.value(i, 3) * total

                    val speed =
                        (noise.value(i, 2) * 45f + 25f) * t

                    val y = startY - (d.density * speed + offset) % total

                    val baseX =
                        Float.fromBits((d.size shr 32).toInt()) * noise.value(i, 0)

                    // The sway is ±22 density units, with a phase offset for each bubble.
                    val sway =
                        sin(noise.value(i, 3) * 6f + 0.60f * t) * 22f

                    val x = d.density * sway + baseX

                    val c = pal[i % pal.size]

                    val center = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

                    d.drawCircle(
                        color = Color2.withAlpha(0.12f, c),
                        radius = r,
                        center = center,
                    )

                    d.drawCircle(
                        color = Color2.withAlpha(0.55f, c),
                        radius = r,
                        center = center,
                        style = StrokeStyle(d.density * 1.5f),
                    )

                    // The highlight sits up and to the left of the centre by 40% of the radius and
                    // is 18% of its size.
                    val shift = r * 0.4f
                    d.drawCircle(
                        color = Color2.withAlpha(0.35f, Color2.LIGHT),
                        radius = 0.18f * r,
                        center = ((x - shift).toRawBits().toLong() shl 32) or
                                ((y - shift).toRawBits().toLong() and 0xffffffffL),
                    )
                }
            }

            8 -> {
                val d = a as SceneCanvas
                val t = b as Float

                for (i in 0 until 160) {
                    val noise = FaceEffects.flickerNoise

                    val r = d.density * (noise.value(i, 1) * 3f + 1.5f)

                    val sp = noise.value(i, 2) * 0.06f + 0.03f

                    val travel = 1.1f
                    // yN grows with t, so particles move down and wrap within [-0.05, 1.05); e.g.
                    // sp 0.06, t 10 and noise 0.7 give (0.6 + 0.7) % 1.1 - 0.05 = 0.15.
                    val yN = (sp * t + noise.value(i, 3)) % travel - 0.05f
                    val y = Float.fromBits((d.size and 0xffffffffL).toInt()) * yN

                    val baseX = Float.fromBits((d.size shr 32).toInt()) * noise.value(i, 0)

                    val sway = sin(noise.value(i, 3) * 10f + 0.70f * t) * 15f
                    val x = d.density * sway + baseX

                    // Every sixth particle uses highlight instead of primary.
                    val c = if (i % 6 == 0) palette.highlight else palette.primary

                    d.drawCircle(
                        color = Color2.withAlpha(noise.value(i, 1) * 0.55f + 0.35f, c),
                        radius = r,
                        center = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL),
                    )
                }
            }

            9 -> {
                val d = a as SceneCanvas
                val t = b as Float

                val pal = listOf(palette.accent, palette.muted, palette.base)

                for (i in 0 until 45) {
                    val noise = FaceEffects.driftNoise

                    // 0.5 ± 0.47 keeps each mote between 3% and 97% of the width, and likewise of
                    // the height below, each axis on its own sine speed.
                    val xN =
                        0.5f +
                                0.47f *
                                sin(t * (0.05f + 0.08f * noise.value(i, 0)) +
                                        noise.value(i, 1) * 6.3f)

                    val x = Float.fromBits((d.size shr 32).toInt()) * xN

                    val yN =
                        0.5f +
                                0.47f *
                                sin(t * (0.04f + 0.07f * noise.value(i, 2)) +
                                        noise.value(i, 3) * 6.3f)

                    val y = Float.fromBits((d.size and 0xffffffffL).toInt()) * yN

                    // This a shadows the parameter a: (sin + 1) spans 0 to 2, and times 0.375 plus
                    // 0.25 it gives a pulsing opacity from 0.25 to 1.0.
                    val a =
                        (sin(noise.value(i, 5) * 6.3f + (noise.value(i, 4) * 1.5f + 0.8f) * t) + 1f) *
                                0.75f / 2f + 0.25f

                    val r = (3f + 3f * noise.value(i, 4)) * d.density

                    val c = pal[i % pal.size]

                    val center = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

                    // A radial glow five times the dot radius is drawn first, so the solid dot
                    // lies on top of it.
                    val glowRadius = 5f * r
                    d.drawCircle(
                        brush =
                            Gradients.radial(
                                listOf(Color2.withAlpha(a * 0.50f, c), Color2.TRANSPARENT),
                                center,
                                glowRadius,
                            ),
                        radius = glowRadius,
                        center = center,
                    )

                    d.drawCircle(
                        color = Color2.withAlpha(a, c),
                        radius = r,
                        center = center,
                    )
                }
            }

            10 -> {
                val d = a as SceneCanvas
                val t = b as Float

                val pal = listOf(palette.glow, palette.base, palette.highlight, palette.muted)

                val w = Float.fromBits((d.size shr 32).toInt())
                val h = Float.fromBits((d.size and 0xffffffffL).toInt())
                val step = w / 80f

                // Each layer's path starts at the bottom-left corner, traces a sine crest across
                // and returns through the bottom-right corner, so everything below the crest is
                // filled.
                pal.forEachIndexed { idx, col: Color2 ->
                    val seed = idx.toFloat()

                    val base = seededRange(seed, 0.09f, 0.58f, h)
                    // The amplitude shrinks with seed, from 3.5% of h for the first layer to 2.3%
                    // for the fourth.
                    val amp = (0.035f - 0.004f * seed) * h

                    val p = ShapePaths.create()
                    p.moveTo(0f, h)

                    var x = 0f
                    while (x <= w + step) {
                        val phase = seededRange(seed, 0.5f, 1.5f, x / w * 2f * PI.toFloat())

                        // Flipping the sign of the time term makes even layers drift one way and
                        // odd layers the other.
                        val y =
                            sin(
                                seededRange(seed, 0.2f, 0.5f, t) * (if (idx % 2 == 0) 1f else -1f) + phase,
                            ) * amp + base

                        p.lineTo(x, y)
                        x += step
                    }

                    p.lineTo(w, h)
                    p.close()

                    // The fill goes from 55% alpha at the highest crest to 90% at the bottom edge.
                    d.drawPath(
                        path = p,
                        brush =
                            Gradients.vertical(
                                listOf(Color2.withAlpha(0.55f, col), Color2.withAlpha(0.90f, col)),
                                base - amp,
                                h,
                            ),
                    )
                }
            }

            else -> {
                // Any variant outside 0–10 draws the default icon in the secondary colour, under
                // the same shouldExecute check as variant 0.
                val composer = a as ComposeHost
                val changed = b as Int

                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val icon = AppIcons.defaultIcon()
                    IconView.render(
                        icon,
                        null,
                        d_2.o(Modifiers.EMPTY, 44f),
                        palette.secondary,
                        composer,
                        432,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }

        // Each branch draws or emits its output and returns nothing else.
        return Unit
    }
}
