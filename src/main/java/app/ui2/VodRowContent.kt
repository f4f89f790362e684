/*
 * Adds one lazy-list item per VodEntry, in list order, each drawn by VodItemContent with the
 * shared section info; kind 0 and every other kind emit the same items.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.feed.SectionInfo
import app.feed.VodEntry

class VodRowContent(
    private val items: ArrayList<VodEntry>,
    private val sectionInfo: SectionInfo,
    private val kind: Int
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                scope.items(items) { item ->
                    VodItemContent(item, sectionInfo)
                }
            }
            else -> {
                scope.items(items) { item ->
                    VodItemContent(item, sectionInfo)
                }
            }
        }
    }
}
