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
        val composer = o2 as Composer
        var changed = o3 as Int
        val textSize = 12.0f
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
            val rowHeightInput = scale * 18.0f
            val rowHeight = (toDp.invoke(rowHeightInput) as Y0.f).k
            // How many rows fit below the header
            val rowCount = ((scope.b() - (toDp.invoke(18.0f) as Y0.f).k) / rowHeight).toInt()
            // Clamped to 1 so the page size passed to a0 is never zero or negative, even when the
            // space is shorter than one row.
            val rowsPerPage = if (rowCount < 1) 1 else rowCount
            val pages = J4.o_2.a0(rates, rowsPerPage)
            val remembered = composer.rememberedValue()
            val empty = Composer.Empty
            // The page counter starts at 0 on first composition and is reused from the slot after
            // that.
            val pageIndex = (if (remembered === empty) n.a_2.s(0, composer) else remembered) as MutableIntState
            val pageCount: Int = pages.size
            var effect = composer.rememberedValue()
            // PageCycler is built once and stored in the slot, so it keeps the same pageIndex
            // across recompositions.
            if (effect === empty) {
                effect = PageCycler(pageIndex, null)
                composer.updateRememberedValue(effect)
            }
            Q.b_2.g(composer, effect as X4.e_2, pageCount)
            val modifier = Modifier
            val columnModifier = fillMaxWidth(modifier, 1.0f)
            val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = LayoutInternals.materializeModifier(composer, columnModifier)
            val columnFactory = LayoutInternals.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, columnPolicy)
            LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, columnLocals)
            val columnSetHash = LayoutInternals.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                LayoutInternals.setCompositeKeyHash(columnHash, composer, columnHash, columnSetHash)
            }
            LayoutInternals.set(composer, LayoutInternals.SetModifier, columnMaterialized)
            // Every path below must close this group exactly once: once directly when there are no
            // pages, or after the rows otherwise.
            composer.startReplaceGroup(1517796264)
            val header = "1 ${currency.code} ="
            val headerColor = AppColors.current().mutedText
            val headerWeight = FontWeight.Bold
            val headerSizeInput = 10.0f
            val headerSize = (toSp.invoke(headerSizeInput) as Y0.p_2).a
            val headerSpacing = (toSp.invoke(1.5f) as Y0.p_2).a
            Text(header, height(modifier, (toDp.invoke(16.0f) as Y0.f).k), headerColor,
                headerSize, null, headerWeight, null, headerSpacing, null, 0L, 0, false, 0, 0, null, composer, 196608, 0,
                130896)
            // With no rates, only the header is drawn.
            if (pages.isEmpty()) {
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1434442086)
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
                    val rowModifier = height(
                        fillMaxWidth(modifier, 1.0f), rowHeight
                    )
                    val centerVertically = Alignment.CenterVertically
                    val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = LayoutInternals.materializeModifier(composer, rowModifier)
                    val rowFactory = LayoutInternals.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, rowPolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, rowLocals)
                    val rowSetHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        LayoutInternals.setCompositeKeyHash(rowHash, composer, rowHash, rowSetHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, rowMaterialized)
                    val labelColor = White
                    val labelSize = (toSp.invoke(textSize) as Y0.p_2).a
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // The label takes all leftover width with weight 1, which pushes the value to
                    // the row's end.
                    Text(label, LayoutWeightElement(1.0f, true), labelColor, labelSize, null, null, null, 0L, null, 0L,
                        0, false, 1, 0, null, composer, 384, 3072, 122864)
                    val valueWeight = FontWeight.Bold
                    val valueSize = (toSp.invoke(textSize) as Y0.p_2).a
                    Text(value, null, valueColor, valueSize, null, valueWeight, null, 0L, null, 0L, 0, false, 1, 0,
                        null, composer, 196608, 3072, 122834)
                    composer.endNode()
                }
                composer.endReplaceGroup()
                // The first close ends the page group and the second ends the group opened before
                // the header.
                composer.endReplaceGroup()
            }
            // Closes the column node that was started before the header.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
