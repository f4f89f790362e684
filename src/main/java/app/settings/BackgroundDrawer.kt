package app.settings

import kotlin.math.cos
import kotlin.math.sin

internal class BackgroundDrawer(
    private val kind: Int,
    private val color: Long,
) : (l0.d_2) -> Unit {
    override fun invoke(drawScope: l0.d_2) {
        when (kind) {
            0 -> {
                val spacing = drawScope.z(64)
                val size = drawScope.z(26)
                val color = j0.s.c(0.06f, this.color)
                val stroke = l0.h_2(drawScope.z(1), 0.0f, 0, 0, null, 30)
                val starPath = j0.j_2.a()
                // Sixteen points alternate between full size and 0.42 of it, giving eight tips.
                // Index 0 sits at angle -π/2, so the first tip is at (0, -size).
                repeat(16) { index ->
                    val angle = Math.PI * 2.0 * index / 16.0 - Math.PI / 2.0
                    val radius = if (index % 2 == 0) size else size * 0.42f
                    val x = (cos(angle) * radius).toFloat()
                    val y = (sin(angle) * radius).toFloat()
                    if (index == 0) starPath.e(x, y) else starPath.d(x, y)
                }
                starPath.a()
                // Tile the star over the whole canvas, one cell past each edge.
                var y = spacing / 2f
                // The low 32 bits of e() bound the rows and the high 32 bits bound the columns.
                while (y < Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) + spacing) {
                    var x = spacing / 2f
                    while (x < Float.fromBits((drawScope.e() shr 32).toInt()) + spacing) {
                        (drawScope.C().l_3 as g2.n_2).E(x, y)
                        // The call with -x and -y is in finally, so it runs even if drawing
                        // throws. The next cell then starts from the same origin.
                        try {
                            S.f.r(drawScope, starPath, color, 0.0f, stroke, 52)
                        } finally {
                            (drawScope.C().l_3 as g2.n_2).E(-x, -y)
                        }
                        x += spacing
                    }
                    y += spacing
                }
            }
            else -> {
                val color = j0.s.c(0.22f, color)
                val radius = i0.e_2.c(drawScope.e()) * 0.42f
                val centerX = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.95f
                val centerY = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) * 0.98f
                // This packs X into the high 32 bits and Y into the low 32, the same layout e() is
                // unpacked with. That puts the circle at 95% across and 98% down.
                val center = (centerX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
                S.f.n(drawScope, color, radius, center, null, 120)
            }
        }
    }
}
