/*
 * Loops forever, once a second, setting the boolean state to whether the channel's entry at the
 * current time is a ShowRequest from a "sher-" source; any missing step leaves it false.
 */
package app.ui2

import app.feed.ChannelCache
import app.feed.Channel
import app.feed.ShowRequest
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

// Checks every second whether the channel currently airs a "sher-" item.
internal suspend fun pollChannel(
    stateValue: MutableState<Boolean>,
    source: Channel?,
) {
    while (true) {
        val url = source?.url
        val now = System.currentTimeMillis()
        val channels = ChannelCache.channelsById
        var matches = false
        if (url != null) {
            val entry = ChannelCache.resolveEntry(channels[url.removePrefix("mychannel://")])
            if (entry != null) {
                // A throwing lookup or a non-ShowRequest result counts as no match instead of
                // ending the loop.
                val show = runCatching { ChannelCache.entryAt(entry, now) }.getOrNull() as? ShowRequest
                if (show != null && show.source.id.startsWith("sher-")) {
                    matches = true
                }
            }
        }
        stateValue.value = matches
        delay(1000)
    }
}
