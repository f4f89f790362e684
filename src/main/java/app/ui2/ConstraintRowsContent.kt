package app.ui2

import androidx.compose.foundation.layout.LayoutWeightElement
import model.Currency

/**
 * Shows a "1 <code> =" header, then one page of label/value rows from rates, sized so that the
 * rows fit the height left under the header.
 */
class ConstraintRowsContent(
    val toDp: X4.c_2,
    val scale: Float,
    val rates: List<*>,
    val currency: Currency,
    val toSp: X4.c_2,
    val valueColor: Long
) : X4.f {

    override fun d(o1: Any?, o2: Any?, o3: Any?): Any? {
        val scope = o1 as androidx.compose.foundation.layout.c_2
        val composer = o2 as Q.o_2
        var changed = o3 as Int
        val textSize = 12.0f
        if ((changed and 6) == 0) {
            changed = changed or if (composer.h(scope)) 4 else 2
        }
        if (composer.R(changed and 1, (changed and 0x13) != 18)) {
            val rowHeightInput = scale * 18.0f
            val rowHeight = (toDp.invoke(rowHeightInput) as Y0.f).k
            // How many rows fit below the header
            val rowCount = ((scope.b() - (toDp.invoke(18.0f) as Y0.f).k) / rowHeight).toInt()
            // Clamped to 1 so the page size passed to a0 is never zero or negative, even when the
            // space is shorter than one row.
            val rowsPerPage = if (rowCount < 1) 1 else rowCount
            val pages = J4.o_2.a0(rates, rowsPerPage)
            val remembered = composer.O()
            val empty = Q.k_2.a
            // The page counter starts at 0 on first composition and is reused from the slot after
            // that.
            val pageIndex = (if (remembered === empty) n.a_2.s(0, composer) else remembered) as Q.b0_2
            val pageCount: Int = pages.size
            var effect = composer.O()
            // PageCycler is built once and stored in the slot, so it keeps the same pageIndex
            // across recompositions.
            if (effect === empty) {
                effect = PageCycler(pageIndex, null)
                composer.k0(effect)
            }
            Q.b_2.g(composer, effect as X4.e_2, pageCount)
            val modifier = c0.o_2.b
            val columnModifier = androidx.compose.foundation.layout.d_2.g(modifier, 1.0f)
            val columnPolicy = v.s.a(v.h_2.c, c0.c_2.w, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.n()
            val columnMaterialized = c0.a_2.c(composer, columnModifier)
            val columnFactory = B0.k_2.b
            composer.d0()
            if (composer.O) {
                composer.m(columnFactory)
            } else {
                composer.n0()
            }
            Q.b_2.H(composer, B0.k_2.f, columnPolicy)
            Q.b_2.H(composer, B0.k_2.e, columnLocals)
            val columnSetHash = B0.k_2.g
            if (composer.O || composer.O() != columnHash) {
                n.a_2.w(columnHash, composer, columnHash, columnSetHash)
            }
            Q.b_2.H(composer, B0.k_2.d, columnMaterialized)
            // Every path below must close this group exactly once: once directly when there are no
            // pages, or after the rows otherwise.
            composer.a0(1517796264)
            val header = "1 ${currency.code} ="
            val headerColor = AppColors.current().mutedText
            val headerWeight = Q0.u_2.t
            val headerSizeInput = 10.0f
            val headerSize = (toSp.invoke(headerSizeInput) as Y0.p_2).a
            val headerSpacing = (toSp.invoke(1.5f) as Y0.p_2).a
            M.C1_2.b(header, androidx.compose.foundation.layout.d_2.i(modifier, (toDp.invoke(16.0f) as Y0.f).k), headerColor,
                headerSize, null, headerWeight, null, headerSpacing, null, 0L, 0, false, 0, 0, null, composer, 196608, 0,
                130896)
            // With no rates, only the header is drawn.
            if (pages.isEmpty()) {
                composer.q(false)
            } else {
                composer.a0(1434442086)
                // Wrap the page counter into the range of pages
                val counter = pageIndex.h()
                val size = pages.size
                var index = counter % size
                if (index == 0) {
                    index = 0
                } else if ((((counter xor size) shr 31) or 1) <= 0) {
                    index += size
                }
                for (entry in pages.get(index) as Iterable<*>) {
                    entry as I4.g_2
                    val label = entry.k as String
                    val value = entry.l as String
                    val rowModifier = androidx.compose.foundation.layout.d_2.i(
                        androidx.compose.foundation.layout.d_2.g(modifier, 1.0f), rowHeight
                    )
                    val centerVertically = c0.c_2.u
                    val rowPolicy = v.e0_2.a(v.h_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.n()
                    val rowMaterialized = c0.a_2.c(composer, rowModifier)
                    val rowFactory = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(rowFactory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.f, rowPolicy)
                    Q.b_2.H(composer, B0.k_2.e, rowLocals)
                    val rowSetHash = B0.k_2.g
                    if (composer.O || composer.O() != rowHash) {
                        n.a_2.w(rowHash, composer, rowHash, rowSetHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d, rowMaterialized)
                    val labelColor = j0.s.e
                    val labelSize = (toSp.invoke(textSize) as Y0.p_2).a
                    if (!(1.0f > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The label takes all leftover width with weight 1, which pushes the value to
                    // the row's end.
                    M.C1_2.b(label, LayoutWeightElement(1.0f, true), labelColor, labelSize, null, null, null, 0L, null, 0L,
                        0, false, 1, 0, null, composer, 384, 3072, 122864)
                    val valueWeight = Q0.u_2.t
                    val valueSize = (toSp.invoke(textSize) as Y0.p_2).a
                    M.C1_2.b(value, null, valueColor, valueSize, null, valueWeight, null, 0L, null, 0L, 0, false, 1, 0,
                        null, composer, 196608, 3072, 122834)
                    composer.q(true)
                }
                composer.q(false)
                // The first close ends the page group and the second ends the group opened before
                // the header.
                composer.q(false)
            }
            // Closes the column node that was started before the header.
            composer.q(true)
        } else {
            composer.U()
        }
        return I4.n_2.a
    }
}
