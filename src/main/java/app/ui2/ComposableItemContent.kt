/*
 * Renders one lazy-list row as a SectionHeader, with kind deciding whether items holds channels or
 * programmes. Each row gets a FocusRequester from modifierProvider under a string key built from
 * the item, and a click passes that row's item back to onClick.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.feed.Channel
import app.feed.Programme

// Kind 0 shows a live channel, any other kind a programme with its videos
internal class ComposableItemContent(
    private val kind: Int,
    private val items: List<Any?>,
    private val modifierProvider: (String) -> FocusRequester,
    private val onClick: (Any?) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                // The cast throws if the entry at index is not a Channel, so kind must match the
                // contents of items; the focus key is "live:" followed by the channel url.
                val channel = items[index] as Channel
                SectionHeader(
                    title = channel.name,
                    subtitle = "${channel.language} \u00B7 LIVE",
                    emoji = channel.group,
                    modifier = Modifier.focusRequester(modifierProvider("live:${channel.url}")),
                    locked = true,
                    onClick = { onClick(channel) },
                )
            }
            else -> {
                // Programme rows are keyed "p:" plus the name, and the emoji comes from the first
                // video whose group is non-null, or is null when none has one.
                val programme = items[index] as Programme
                SectionHeader(
                    title = programme.name,
                    subtitle = "${programme.videos.size} videos",
                    emoji = programme.videos.firstNotNullOfOrNull { it.group },
                    modifier = Modifier.focusRequester(modifierProvider("p:${programme.name}")),
                    onClick = { onClick(programme) },
                )
            }
        }
    }
}
