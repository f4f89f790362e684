/*
 * Draws a paged table of currency rates inside a BoxWithConstraints. The available height decides
 * how many rows fit under a header, the rates are split into pages of that size, and only the page
 * picked by a remembered counter is shown. The counter is the first remembered slot and the
 * PageCycler object the second, so the two rememberedValue reads must stay in this order. The
 * effect is launched keyed on the page count, so it restarts whenever resizing or new rates change
 * how many pages exist.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.compose.LaunchedEffect
import app.compose.LayoutInternals
import app.compose.LayoutInternals.LayoutWeightElement
import app.compose.Text
import app.compose.fillMaxWidth
import app.compose.height
import app.compose.raw
import app.compose.white as White
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import model.Currency

/**
 * Each element of rates must be a Pair of two Strings, label then value, or the casts in the row
 * loop fail. scale multiplies the base row height of 18 before toDp converts it.
 */
class ConstraintRowsContent(
    val toDp: (Float) -> Dp,
    val scale: Float,
    val rates: List<*>,
    val currency: Currency,
    val toSp: (Float) -> TextUnit,
    val valueColor: Long
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val scope = o1 as BoxWithConstraintsScope
        val composer = o2 as Composer
        var changed = o3 as Int
        val textSize = 12.0f
        if ((changed and 6) == 0) {
            // This runs only when the caller has not already reported on the scope: bit 4 marks it
            // changed and bit 2 marks it the same as last time.
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        // The body is skipped only when the masked flags equal 18, which means the scope is
        // unchanged and bit 0 is clear, and the composer allows it. Otherwise the whole column is
        // rebuilt.
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
            val rowHeightInput = scale * 18.0f
            val rowHeight = (toDp.invoke(rowHeightInput) as Dp).value
            // How many rows fit below the header
            val rowCount = ((scope.maxHeight.value - (toDp.invoke(18.0f) as Dp).value) / rowHeight).toInt()
            // For example, a 100 dp box with an 18 dp header and 20 dp rows gives (100 - 18) / 20
            // = 4.1, so 4 rows. A box shorter than one row gives 0 or less, which is clamped to 1
            // because chunked rejects sizes below 1.
            val rowsPerPage = if (rowCount < 1) 1 else rowCount
            // Ten rates at four per page give pages of 4, 4 and 2; no rates give no pages.
            val pages = rates.chunked(rowsPerPage)
            val remembered = composer.rememberedValue()
            val empty = Composer.Empty
            val pageIndex = (if (remembered === empty) mutableIntStateOf(0).also { composer.updateRememberedValue(it) } else remembered) as MutableIntState
            val pageCount: Int = pages.size
            var effect = composer.rememberedValue()
            if (effect === empty) {
                effect = PageCycler(pageIndex, null)
                composer.updateRememberedValue(effect)
            }
            // Keyed on pageCount, so the effect is cancelled and relaunched whenever the number of
            // pages changes.
            LaunchedEffect(pageCount, effect as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
            val modifier = Modifier
            val columnModifier = fillMaxWidth(modifier, 1.0f)
            val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = LayoutInternals.materializeModifier(composer, columnModifier)
            val columnFactory = LayoutInternals.Constructor
            // On first composition a new layout node is created. Later passes reuse it and only
            // update its measure policy, locals, key hash and modifier below.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, columnPolicy)
            LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, columnLocals)
            val columnSetHash = LayoutInternals.SetCompositeKeyHash
            // The key hash is written only for a new node or when the stored hash differs.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                LayoutInternals.setCompositeKeyHash(columnHash, composer, columnHash, columnSetHash)
            }
            LayoutInternals.set(composer, LayoutInternals.SetModifier, columnMaterialized)
            // This group is closed on both branches of the pages check below, so every path ends
            // it exactly once.
            composer.startReplaceGroup(1517796264)
            val header = "1 ${currency.code} ="
            val headerColor = AppColors.current().mutedText
            val headerWeight = FontWeight.Bold
            val headerSizeInput = 10.0f
            val headerSize = (toSp.invoke(headerSizeInput) as TextUnit).raw
            val headerSpacing = (toSp.invoke(1.5f) as TextUnit).raw
            Text(header, height(modifier, (toDp.invoke(16.0f) as Dp).value), headerColor,
                headerSize, null, headerWeight, null, headerSpacing, null, 0L, 0, false, 0, 0, null, composer, 196608, 0,
                130896)
            // With no rates only the header is drawn.
            if (pages.isEmpty()) {
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1434442086)
                // Wrap the page counter into the range of pages
                val counter = pageIndex.intValue
                val size = pages.size
                var index = counter % size
                if (index == 0) {
                    index = 0
                } else if ((((counter xor size) shr 31) or 1) <= 0) {
                    index += size
                }
                // Only the rows of the selected page are composed in this pass.
                for (entry in pages.get(index) as Iterable<*>) {
                    entry as Pair<*, *>
                    val label = entry.first as String
                    val value = entry.second as String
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
                    val labelSize = (toSp.invoke(textSize) as TextUnit).raw
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // The label gets weight 1, so it takes the width the value does not need and
                    // pushes the bold value to the row's right edge.
                    Text(label, LayoutWeightElement(1.0f, true), labelColor, labelSize, null, null, null, 0L, null, 0L,
                        0, false, 1, 0, null, composer, 384, 3072, 122864)
                    val valueWeight = FontWeight.Bold
                    val valueSize = (toSp.invoke(textSize) as TextUnit).raw
                    Text(value, null, valueColor, valueSize, null, valueWeight, null, 0L, null, 0L, 0, false, 1, 0,
                        null, composer, 196608, 3072, 122834)
                    // Closes this rate's row node; the column node is closed after the loop.
                    composer.endNode()
                }
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            }
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
