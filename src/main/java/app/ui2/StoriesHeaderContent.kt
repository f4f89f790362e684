/*
 * Composes a stories header as a column holding a top row (an 8-unit dot, a spacer and a "TOP
 * STORIES" caption), a station label, and, when space allows, a row of up to 12 page dots with one
 * highlighted. It is a Function3 that receives layoutPadding, the composer and change flags, and
 * it builds its layout nodes by direct composer calls, so each startReusableNode and
 * startReplaceGroup must be closed by endNode or endReplaceGroup in reverse order. Widths taken
 * from layoutPadding decide the columns value and whether the dots fit. The value from cycler
 * selects the lit dot.
 */
package app.ui2

import app.feed.ChannelInfo
import java.util.Locale

class StoriesHeaderContent(
    val density: Y0.c_2,
    val toDp: (Float) -> Y0.f,
    val maxItems: Int,
    val toSp: (Float) -> Y0.p_2,
    val section: ChannelInfo?,
    val items: List<PlaylistStory>?,
    val cycler: MutableIntState
) : Function3<androidx.compose.foundation.layout.c_2, Composer, Int, Unit> {

    override fun invoke(layoutPadding: androidx.compose.foundation.layout.c_2, composer: Composer, i: Int) {
        var i2 = i
        // When bits 1 and 2 (mask 6) are both zero, the caller gave no change information for
        // layoutPadding, so composer.changed decides: 4 marks it changed and 2 marks it the same.
        if ((i2 and 6) == 0) {
            i2 = i2 or if (composer.changed(layoutPadding)) 4 else 2
        }
        // shouldExecute gets false only when the masked flags equal 18; in that case
        // skipToGroupEnd keeps the earlier output and nothing below runs.
        if (!composer.shouldExecute((i2 and 19) != 18, i2 and 1)) {
            composer.skipToGroupEnd()
            return
        }

        val bodyMedium = toSp(20.0f).a
        val bodyMediumPx = density.F(bodyMedium)
        val itemWidthPx = density.F(toSp(14.0f).a)
        val cellDp = toDp(9.0f).k
        // Example: if layoutPadding.b() is 340 and itemWidthPx is 40, innerWidth is 300; with
        // bodyMediumPx 60 the quotient 5 is passed to Y0.m_2.j together with 1 and maxItems.
        val innerWidth = layoutPadding.b() - itemWidthPx
        val columns = Y0.m_2.j((innerWidth / bodyMediumPx).toInt(), 1, maxItems)
        // Dots are only shown when the space left after the label lines is wide enough
        val showDots = (innerWidth - (bodyMediumPx * columns)).compareTo(cellDp) >= 0

        val columnModifier = Modifier
        val rowModifier = fillMaxSize(columnModifier, 1.0f)

        // Outer column node: header row, station label and page dots
        val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.SpaceBetween, Alignment.Start, composer, 6)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = LayoutInternals.materializeModifier(composer, rowModifier)
        val nodeFactory = LayoutInternals.Constructor
        // A new layout node is created while inserting, and otherwise the existing node is reused.
        // The policy, locals, key hash and modifier setters must follow before any child is
        // emitted.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setPolicy = LayoutInternals.SetMeasurePolicy
        LayoutInternals.set(composer, setPolicy, columnPolicy)
        val setLocals = LayoutInternals.SetResolvedCompositionLocals
        LayoutInternals.set(composer, setLocals, columnLocals)
        val setHash = LayoutInternals.SetCompositeKeyHash
        // The key hash is written only on insertion or when the remembered hash differs, which
        // avoids rewriting it on each recomposition.
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            LayoutInternals.setCompositeKeyHash(columnHash, composer, columnHash, setHash)
        }
        val setModifier = LayoutInternals.SetModifier
        LayoutInternals.set(composer, setModifier, columnMaterialized)

        // Header row node: indicator dot, spacer and section title
        val rowInfo = LayoutInternals.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = LayoutInternals.materializeModifier(composer, columnModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        LayoutInternals.set(composer, setPolicy, rowInfo)
        LayoutInternals.set(composer, setLocals, rowLocals)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            LayoutInternals.setCompositeKeyHash(rowHash, composer, rowHash, setHash)
        }
        LayoutInternals.set(composer, setModifier, rowMaterialized)
        val indicatorDot = clip(size(columnModifier, toDp(8.0f).k), C.f.a())
        val dotShape = RectangleShape
        Box(background(indicatorDot, AppColors.indicator, dotShape), composer, 0)
        Spacer(composer, width(columnModifier, toDp(6.0f).k))
        // Locale.ROOT keeps the uppercasing the same on every device locale; a null section leaves
        // the caption as plain "TOP STORIES".
        val tag = section?.let { " · " + it.category.uppercase(Locale.ROOT) } ?: ""
        val header = "TOP STORIES" + tag
        Text(header, null, ThemeManager.colors().n, toSp(10.0f).a, null, FontWeight.Bold, null, toSp(1.5f).a, null, 0L, 0, false, 1, 0, null, composer, 196608, 3072, 122706)
        // Closing the header row here places the station label and the dots directly in the outer
        // column.
        composer.endNode()
        // A null section falls back to a fixed label; columns is also passed to this Text call.
        val stationLabel = section?.name ?: "Acme TV"
        Text(stationLabel, null, White, toSp(16.0f).a, null, FontWeight.Bold, null, 0L, null, toSp(20.0f).a, 2, false, columns, 0, null, composer, 196992, 48, 119762)
        if (showDots) {
            composer.startReplaceGroup(365962578)
            if (items == null) {
                // The null branch opens an empty group under its own key, so switching between
                // null and non-null items replaces the group instead of mismatching it.
                composer.startReplaceGroup(-1540061969)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1540061968)
                // Row node holding one dot per item
                val hRow = spacedBy(toDp(4.0f).k)
                val info = LayoutInternals.rowMeasurePolicy(hRow, Alignment.Top, composer, 0)
                val dotsHash = composer.compoundKeyHash
                val dotsLocals = composer.currentCompositionLocalMap
                val dotsMaterialized = LayoutInternals.materializeModifier(composer, columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                LayoutInternals.set(composer, setPolicy, info)
                LayoutInternals.set(composer, setLocals, dotsLocals)
                if (composer.inserting || composer.rememberedValue() != dotsHash) {
                    LayoutInternals.setCompositeKeyHash(dotsHash, composer, dotsHash, setHash)
                }
                LayoutInternals.set(composer, setModifier, dotsMaterialized)
                val selectedItem = cycler.h()
                val itemCount = items.size
                // Floor modulo, so a negative position still maps into the list
                var mod = if (itemCount == 0) 0 else selectedItem % itemCount
                if (mod != 0 && (((selectedItem xor itemCount) shr 31) or 1) <= 0) {
                    mod += itemCount
                }
                composer.startReplaceGroup(-1068600177)
                // At most 12 dots are drawn, and mod % 12 wraps the highlight: with 20 items and
                // mod 15, dot 3 is lit.
                val limit = Math.min(items.size, 12)
                var jIndex = 0
                while (jIndex < limit) {
                    val dot = clip(size(columnModifier, toDp(5.0f).k), C.f.a())
                    val color = if (jIndex == mod % 12) {
                        ThemeManager.colors().k
                    } else {
                        j0.s.c(0.2f, White)
                    }
                    val solid = color
                    Box(background(dot, solid, dotShape), composer, 0)
                    jIndex++
                }
                // Closes the loop group, the dot row node and the items group, in the reverse of
                // their opening order.
                composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
            }
        } else {
            // When the dots do not fit, a different group key is used, so toggling showDots swaps
            // the group contents.
            composer.startReplaceGroup(-1638652880)
        }
        // Closes whichever showDots group was opened above, and the next line closes the outer
        // column node opened first.
        composer.endReplaceGroup()
        composer.endNode()
    }
}
