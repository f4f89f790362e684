/*
 * Fills a lazy list in a fixed order: a section header, one item per card, section blocks 0 and 1,
 * a title, a retry block, then the channel rows section. Block 1 is left out in compact mode, and
 * the cards and rows parts are skipped when their lists are empty.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.feed.Channel
import app.feed.SearchCategory
import app.feed.SectionInfo
import app.feed.VodEntry

class VodListContent(
    private val cards: ArrayList<VodEntry>,
    private val compact: Boolean,
    private val rows: List<VodEntry>,
    private val sectionInfo: SectionInfo,
    private val onSelect: (SearchCategory) -> Unit,
    private val onRetry: () -> Unit,
    private val onPlay: (Channel) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item { ComposableSectionBlock(sectionInfo, compact, onSelect) }
        if (cards.isNotEmpty()) {
            // Cards keep their list order and, with no key given, are keyed by position.
            scope.items(cards) { card ->
                ItemComposables(card)
            }
        }
        scope.item { ComposableSectionBlock(sectionInfo, onSelect, 0) }
        if (!compact) {
            scope.item { ComposableSectionBlock(sectionInfo, onSelect, 1) }
        }
        scope.item { ComposableTitleBlock(sectionInfo, compact) }
        scope.item { ComposableSectionBlock(sectionInfo, compact, onRetry) }
        if (rows.isNotEmpty()) {
            scope.item { VodRowsSection(onSelect, rows, compact, onPlay) }
        }
    }
}
