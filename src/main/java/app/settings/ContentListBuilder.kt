/*
 * Fills a LazyColumn for one step in a fixed order: a header item, an optional section-content
 * item, one item per recitation, an optional note item and a footer. List indices therefore depend
 * on which optional items are present. For example, with three recitations and a note, the
 * recitations sit at indices 2 to 4, the note at 5 and the footer at 6.
 */
package app.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusRequester
import app.quran.Step
import app.ui2.ForecastItemContent3
import app.ui.ListIndexLambda

/**
 * Builds the LazyColumn content with section headers, items, and note.
 */
class ContentListBuilder(
    private val header: Step,
    private val viewModel: QuranViewModel,
    private val position: Int,
    private val config: FocusRequester,
    private val items: List<*>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.apply {
            // Section header
            item { StepSection(header, 0)(this, currentComposer, 0) }

            val recitations = header.recitations

            // Section content
            if (recitations.isNotEmpty()) {
                // Shown only when there is at least one recitation, so an empty step lists just
                // the header, the optional note and the footer.
                item { SectionContent(viewModel, 1)(this, currentComposer, 0) }
            }

            // Items
            items(recitations.size, contentType = ListIndexLambda(5, recitations)) { index ->
                StepItemContent(recitations, viewModel, 1)(this, index, currentComposer, 0)
            }

            // Note at bottom
            if (header.noteEn.isNotEmpty()) {
                item { StepSection(header, 1)(this, currentComposer, 0) }
            }

            // Footer
            item {
                ForecastItemContent3(position, config, items, viewModel)(this)
            }
        }
    }
}
