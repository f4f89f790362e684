/*
 * Builds a dialog panel in two steps that share one class: the kind 0 instance draws a rounded
 * Surface in the current theme's surface colors, and its content is a kind 1 instance built from
 * the same fields. The kind 1 instance lays out a padded column that holds a title row and then
 * the caller's content. The title row holds the bold label, which stretches, and a focusable
 * "Close" text that calls onClose when clicked. The layout nodes are opened and closed by hand, so
 * each startNode must be matched by an endNode in the same order.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.LayoutInternals
import app.compose.LayoutInternals.LayoutWeightElement
import app.compose.Surface
import app.compose.Text
import app.compose.rawOf
import app.compose.rememberComposableLambda

/** A dialog panel: a surface holding a title row with a Close button, followed by the content. */
class DialogContentLambda(val content: (Composer, Int) -> Any?, val label: String, val focusRequester: FocusRequester, val onClose: () -> Unit, val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Dispatches on kind: 0 draws the outer surface and 1 draws its inner body; o1 is the Composer
     * and o2 the caller's change flags.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? = when (kind) {
        0 -> {
            val composer = o1 as Composer
            val changed = o2 as Int

            // When the low two bits equal 2 the caller reports nothing changed, and the body may
            // be skipped if the composer allows it; otherwise the group is recomposed.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // The width is 92% of the available space, capped at 1100dp: a 1000dp window gives
                // 920dp, while a 1400dp window gives 1288dp, which is cut to 1100dp.
                Surface(
                    (
                        Modifier.fillMaxWidth(0.92f)
                    ).widthIn(max = 1100f.dp),
                    cornerRadiusLarge,
                    rawOf(ThemeManager.currentTheme().surface),
                    rawOf(ThemeManager.currentTheme().onSurface),
                    0.0f,
                    0.0f,
                    rememberComposableLambda(
                        -1964497242,
                        DialogContentLambda(content, label, focusRequester, onClose, 1),
                        composer,
                    ),
                    composer,
                    12582966,
                    112,
                )
            } else composer.skipToGroupEnd()
            // Both branches return Unit, since the lambda exists only for its drawing effect.
            Unit
        }

        else -> {
            val composer = o1 as Composer
            val changed = o2 as Int

            // Uses the same skip rule as kind 0, applied to the inner body's own flags.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                val modifier = Modifier
                val padded = modifier.padding(18.dp)
                // The column is inset 18dp on every side and places a 12dp gap between the title
                // row and the content.
                val columnPolicy =
                    LayoutInternals.columnMeasurePolicy(Arrangement.spacedBy(12.dp), Alignment.Start, composer, 6)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = LayoutInternals.materializeModifier(composer, padded)
                val factory = LayoutInternals.Constructor
                // On first composition a new layout node is created through the factory; on later
                // passes the existing node is reused, so its properties are set again below.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = LayoutInternals.SetMeasurePolicy
                LayoutInternals.set(composer, setMeasurePolicy, columnPolicy)
                val setLocals = LayoutInternals.SetResolvedCompositionLocals
                LayoutInternals.set(composer, setLocals, columnLocals)
                val setKeyHash = LayoutInternals.SetCompositeKeyHash
                // The key hash is stored and applied only on insert or when it differs from the
                // remembered value, so unchanged recompositions do not reapply it.
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    composer.updateRememberedValue(columnKeyHash); LayoutInternals.apply(composer, columnKeyHash, setKeyHash)
                }
                val setModifier = LayoutInternals.SetModifier
                LayoutInternals.set(composer, setModifier, columnModifier)
                // Title row: label on the left, Close button on the right
                val centerVertically = Alignment.CenterVertically
                // The title row uses the same start, measure and end sequence as the column, but
                // with the untouched modifier.
                val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowModifier = LayoutInternals.materializeModifier(composer, modifier)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                LayoutInternals.set(composer, setMeasurePolicy, rowPolicy)
                LayoutInternals.set(composer, setLocals, rowLocals)
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    composer.updateRememberedValue(rowKeyHash); LayoutInternals.apply(composer, rowKeyHash, setKeyHash)
                }
                LayoutInternals.set(composer, setModifier, rowModifier)
                val titleSize = 22.sp
                val bold = FontWeight.Bold
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                // A weight of 1 with fill set lets the label take all width the Close text leaves,
                // which pushes Close to the row's right edge.
                val element = LayoutWeightElement(1.0f, true)
                Text(
                    label, element, 0L, rawOf(titleSize), null, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    199680, 0, 131028,
                )
                // The caller's focusRequester is attached to the Close text, so focus can be moved
                // onto it from outside.
                val focused = modifier.focusRequester(focusRequester)
                val focusShape = FocusHighlightShape
                Text(
                    "Close",
                    (
                        cardBackground(
                            focused.focusHighlight(focusShape),
                            focusShape,
                        )
                            .clickable(
                                onClick = onClose,
                            )
                    ).padding(
                        14.dp,
                        8.dp,
                    ),
                    0L, 0L, null, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131036,
                )
                // Closes the row before the content is emitted, so the content becomes the
                // column's next child below the title and not part of the row.
                composer.endNode()
                content.invoke(composer, 0)
                // Closes the column node opened for the padded body.
                composer.endNode()
            } else composer.skipToGroupEnd()
            Unit
        }
    }

}
