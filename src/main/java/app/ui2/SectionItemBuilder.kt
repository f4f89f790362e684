/*
 * Draws one entry of a sectioned list, chosen by kind. Kinds 0, 1 and 2 show a labelled action
 * column whose content is SectionRowContent built with modes 1, 2 and 0 respectively. Any other
 * kind shows a thumbnail card for the section's sermons. The row content is remembered with the
 * section and both callbacks as keys, so it is rebuilt only when one of them changes.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.feed.Page
import app.livetv.CallbackAction

internal class SectionItemBuilder(
    private val section: Page,
    private val channelState: (Any?) -> Any?,
    private val onClick: (Any?) -> Unit,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        when (kind) {
            0 -> {
                val a = remember(section, channelState, onClick) {
                    SectionRowContent(section, channelState, onClick, 1)
                }
                ResultListComponent.labeledActionColumn("Live now", a)
            }
            1 -> {
                val a = remember(section, channelState, onClick) {
                    SectionRowContent(section, channelState, onClick, 2)
                }
                ResultListComponent.labeledActionColumn("Programmes", a)
            }
            2 -> {
                val a = remember(section, channelState, onClick) {
                    SectionRowContent(section, channelState, onClick, 0)
                }
                ResultListComponent.labeledActionColumn(
                    "Literature · books, Holy Quran, magazines",
                    a
                )
            }
            else -> {
                // The supporting text counts the sermons, e.g. 12 sermons gives "12 sermons".
                val support = "${section.sermons.size} sermons"
                // channelState is called with a fixed key and must return a FocusRequester here,
                // or the cast throws ClassCastException.
                val thumb = channelState("p:Friday Sermons") as FocusRequester
                val modifier = Modifier.focusRequester(thumb)
                // Only onClick is a key here, because the action does not use section.
                val c: () -> Unit = remember(onClick) { CallbackAction(onClick, 5) }
                ResultListComponent.videoThumbnailCard("All sermons", support, modifier, c)
            }
        }
    }
}
