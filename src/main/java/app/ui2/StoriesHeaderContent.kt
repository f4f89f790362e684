package app.ui2

import app.feed.ChannelInfo
import java.util.Locale

/**
 * Draws the header: a row with an indicator dot and the title, the station label, and up to 12
 * page dots when there is room.
 */
class StoriesHeaderContent(
    val density: Y0.c_2,
    val toDp: (Float) -> Y0.f,
    val maxItems: Int,
    val toSp: (Float) -> Y0.p_2,
    val section: ChannelInfo?,
    val items: List<PlaylistStory>?,
    val cycler: Q.b0_2
) : Function3<androidx.compose.foundation.layout.c_2, Q.o_2, Int, Unit> {

    override fun invoke(layoutPadding: androidx.compose.foundation.layout.c_2, composer: Q.o_2, i: Int) {
        var i2 = i
        // The bits masked by 6 hold the change state of layoutPadding. When the caller leaves them
        // at 0, they are filled from composer.h as 4 or 2.
        if ((i2 and 6) == 0) {
            i2 = i2 or if (composer.h(layoutPadding)) 4 else 2
        }
        // When R returns false, U is called and nothing below is emitted.
        if (!composer.R(i2 and 1, (i2 and 19) != 18)) {
            composer.U()
            return
        }

        val bodyMedium = toSp(20.0f).a
        val bodyMediumPx = density.F(bodyMedium)
        val itemWidthPx = density.F(toSp(14.0f).a)
        val cellDp = toDp(9.0f).k
        // This goes negative when the available width is below itemWidthPx.
        val innerWidth = layoutPadding.b() - itemWidthPx
        // The division truncates: an innerWidth of 130 px with bodyMediumPx of 40 gives 3 before
        // the call to j.
        val columns = Y0.m_2.j((innerWidth / bodyMediumPx).toInt(), 1, maxItems)
        // Dots are only shown when the space left after the label lines is wide enough
        val showDots = (innerWidth - (bodyMediumPx * columns)).compareTo(cellDp) >= 0

        val columnModifier = c0.o_2.b
        val rowModifier = androidx.compose.foundation.layout.d_2.e(columnModifier, 1.0f)

        // Outer column node: header row, station label and page dots
        val columnPolicy = v.s.a(v.h_2.g, c0.c_2.w, composer, 6)
        // The same nodeFactory and four setters serve all three nodes here, and each node applies
        // them in the same order: policy, locals, hash, modifier.
        val columnHash = composer.P
        val columnLocals = composer.n()
        val columnMaterialized = c0.a_2.c(composer, rowModifier)
        val nodeFactory = B0.k_2.b
        composer.d0()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.n0()
        }
        val setPolicy = B0.k_2.f
        Q.b_2.H(composer, setPolicy, columnPolicy)
        val setLocals = B0.k_2.e
        Q.b_2.H(composer, setLocals, columnLocals)
        val setHash = B0.k_2.g
        if (composer.O || composer.O() != columnHash) {
            n.a_2.w(columnHash, composer, columnHash, setHash)
        }
        val setModifier = B0.k_2.d
        Q.b_2.H(composer, setModifier, columnMaterialized)

        // Header row node: indicator dot, spacer and section title
        val rowInfo = v.e0_2.a(v.h_2.a, c0.c_2.u, composer, 48)
        val rowHash = composer.P
        val rowLocals = composer.n()
        val rowMaterialized = c0.a_2.c(composer, columnModifier)
        composer.d0()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.n0()
        }
        Q.b_2.H(composer, setPolicy, rowInfo)
        Q.b_2.H(composer, setLocals, rowLocals)
        if (composer.O || composer.O() != rowHash) {
            n.a_2.w(rowHash, composer, rowHash, setHash)
        }
        Q.b_2.H(composer, setModifier, rowMaterialized)
        val indicatorDot = Z.c_2.e(androidx.compose.foundation.layout.d_2.o(columnModifier, toDp(8.0f).k), C.f.a())
        val dotShape = j0.K.a
        v.n_2.a(androidx.compose.foundation.a_2.b(indicatorDot, AppColors.indicator, dotShape), composer, 0)
        v.b_2.d(composer, androidx.compose.foundation.layout.d_2.s(columnModifier, toDp(6.0f).k))
        // Locale.ROOT keeps the uppercasing independent of the device locale. Category "news"
        // gives "TOP STORIES · NEWS", and a null section gives just "TOP STORIES".
        val tag = section?.let { " · " + it.category.uppercase(Locale.ROOT) } ?: ""
        val header = "TOP STORIES" + tag
        M.C1_2.b(header, null, ThemeManager.colors().n, toSp(10.0f).a, null, Q0.u_2.t, null, toSp(1.5f).a, null, 0L, 0, false, 1, 0, null, composer, 196608, 3072, 122706)
        composer.q(true)
        // A null section falls back to the fixed station name.
        val stationLabel = section?.name ?: "Acme TV"
        M.C1_2.b(stationLabel, null, j0.s.e, toSp(16.0f).a, null, Q0.u_2.t, null, 0L, null, toSp(20.0f).a, 2, false, columns, 0, null, composer, 196992, 48, 119762)
        if (showDots) {
            composer.a0(365962578)
            // The null and non-null branches pass different a0 keys.
            if (items == null) {
                composer.a0(-1540061969)
                composer.q(false)
            } else {
                composer.a0(-1540061968)
                // Row node holding one dot per item
                val hRow = v.h_2.g(toDp(4.0f).k)
                val info = v.e0_2.a(hRow, c0.c_2.t, composer, 0)
                val dotsHash = composer.P
                val dotsLocals = composer.n()
                val dotsMaterialized = c0.a_2.c(composer, columnModifier)
                composer.d0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                Q.b_2.H(composer, setPolicy, info)
                Q.b_2.H(composer, setLocals, dotsLocals)
                if (composer.O || composer.O() != dotsHash) {
                    n.a_2.w(dotsHash, composer, dotsHash, setHash)
                }
                Q.b_2.H(composer, setModifier, dotsMaterialized)
                val selectedItem = cycler.h()
                val itemCount = items.size
                // Floor modulo, so a negative position still maps into the list
                var mod = if (itemCount == 0) 0 else selectedItem % itemCount
                // The xor is negative only when the signs differ, so -1 with 5 items gives -1 and
                // is shifted to 4. With 0 items, mod stays 0 and the loop draws nothing.
                if (mod != 0 && (((selectedItem xor itemCount) shr 31) or 1) <= 0) {
                    mod += itemCount
                }
                composer.a0(-1068600177)
                // At most 12 dots are drawn. With 15 items, positions 0 and 12 both light index 0,
                // and position 13 lights index 1.
                val limit = Math.min(items.size, 12)
                var jIndex = 0
                while (jIndex < limit) {
                    val dot = Z.c_2.e(androidx.compose.foundation.layout.d_2.o(columnModifier, toDp(5.0f).k), C.f.a())
                    val color = if (jIndex == mod % 12) {
                        ThemeManager.colors().k
                    } else {
                        j0.s.c(0.2f, j0.s.e)
                    }
                    val solid = color
                    v.n_2.a(androidx.compose.foundation.a_2.b(dot, solid, dotShape), composer, 0)
                    jIndex++
                }
                S.f.N(composer, false, true, false)
            }
        } else {
            // This branch uses its own key when the dots are hidden.
            composer.a0(-1638652880)
        }
        composer.q(false)
        composer.q(true)
    }
}
