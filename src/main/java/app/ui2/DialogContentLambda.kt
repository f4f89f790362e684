package app.ui2

import androidx.compose.foundation.layout.LayoutWeightElement
import app.checks.Requirements
import app.composable.ComposableLambdas
import app.composable.ContentLambda
import app.composition.NodeHelpers
import app.focus.FocusHandle
import app.fonts.FontWeights
import app.functions.Callback
import app.functions.Lambda2
import app.layout.Arrangements
import app.layout.ColumnPolicies
import app.layout.RowPolicies
import app.material.Surfaces
import app.material.Texts
import app.modifier.Alignments
import app.modifier.EmptyModifier
import app.modifier.Modifiers
import app.node.NodeSetters
import app.runtime.UiComposer
import app.runtime.Updaters
import app.units.TextUnits

/** A dialog panel: a surface holding a title row with a Close button, followed by the content. */
class DialogContentLambda(val content: ContentLambda, val label: String, val focusRequester: FocusHandle, val onClose: Callback, val kind: Int) : Lambda2<Any?, Any?, Any?> {
    /**
     * kind 0 draws the surface. Its content is a remembered copy of this class with kind 1 and the
     * same fields, which draws the title row and the content. Any kind other than 0 draws that
     * inner body.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? = when (kind) {
        0 -> {
            val composer = o1 as UiComposer
            val changed = o2 as Int

            // The body is skipped only when the low changed bits under mask 3 equal exactly 2 and
            // the composer allows skipping.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                Surfaces.surface(
                    androidx.compose.foundation.layout.d_2.u(
                        androidx.compose.foundation.layout.d_2.g(EmptyModifier.instance, 0.92f), 0.0f, 1100f, 1
                    ),
                    WeatherScreensKt.panelShape,
                    ThemeManager.current().surface,
                    ThemeManager.current().onSurface,
                    0.0f,
                    0.0f,
                    ComposableLambdas.remember(
                        -1964497242,
                        DialogContentLambda(content, label, focusRequester, onClose, 1),
                        composer,
                    ),
                    composer,
                    12582966,
                    112,
                )
            } else composer.skipToGroupEnd()
            Unit
        }

        else -> {
            val composer = o1 as UiComposer
            val changed = o2 as Int

            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                val modifier = EmptyModifier.instance
                val padded = androidx.compose.foundation.layout.a_2.m(modifier, 18f)
                val columnPolicy =
                    ColumnPolicies.measurePolicy(Arrangements.spacedBy(12f), Alignments.start, composer, 6)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentLocalMap()
                val columnModifier = Modifiers.materialize(composer, padded)
                val factory = NodeSetters.factory
                // The column is opened first. The title row is a child node inside it and is
                // closed before content runs.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                Updaters.set(composer, setMeasurePolicy, columnPolicy)
                val setLocals = NodeSetters.setLocals
                Updaters.set(composer, setLocals, columnLocals)
                val setKeyHash = NodeSetters.setKeyHash
                // The key hash is written only on insertion or when it differs from the stored
                // value.
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    NodeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                val setModifier = NodeSetters.setModifier
                Updaters.set(composer, setModifier, columnModifier)
                // Title row: label on the left, Close button on the right
                val centerVertically = Alignments.centerVertically
                val rowPolicy = RowPolicies.measurePolicy(Arrangements.start, centerVertically, composer, 48)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentLocalMap()
                val rowModifier = Modifiers.materialize(composer, modifier)
                // The row reuses the factory and setters fetched for the column. Its policy,
                // locals and key hash are its own.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updaters.set(composer, setMeasurePolicy, rowPolicy)
                Updaters.set(composer, setLocals, rowLocals)
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    NodeHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                Updaters.set(composer, setModifier, rowModifier)
                val titleSize = TextUnits.sp(22)
                val bold = FontWeights.bold
                if (!(1.0f > 0.0)) {
                    Requirements.fail("invalid weight; must be greater than zero")
                }
                // Weight 1 with fill lets the label take the free width, which pushes Close to the
                // right end of the row.
                val element = LayoutWeightElement(1.0f, true)
                Texts.text(
                    label, element, 0L, titleSize, null, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    199680, 0, 131028,
                )
                // The dialog's focus requester goes on Close, so focus can be moved there when the
                // panel opens.
                val focused = androidx.compose.ui.focus.a_2.b(modifier, focusRequester)
                val focusShape = FocusStyles.focusShape
                Texts.text(
                    "Close",
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.f(
                            WeatherScreensKt.focusOutline(
                                FocusStyles.focusHighlight(focused, focusShape, 2),
                                focusShape,
                            ),
                            false,
                            null,
                            onClose,
                            7,
                        ),
                        14f,
                        8f,
                    ),
                    0L, 0L, null, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131036,
                )
                // Closes the row. content is then emitted as the next child of the column, below
                // the title, with spacing 12.
                composer.end(true)
                content.invoke(composer, 0)
                // Closes the column node opened at the start of this branch.
                composer.end(true)
            } else composer.skipToGroupEnd()
            Unit
        }
    }

}
