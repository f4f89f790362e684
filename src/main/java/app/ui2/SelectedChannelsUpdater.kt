package app.ui2

import androidx.compose.runtime.MutableState
import app.feed.Channel

internal class SelectedChannelsUpdater(
    private val channels: List<Channel>,
    private val activeChannelUrl: String,
    private val favoriteUrls: Set<String>,
    private val channelsByUrl: Map<String, Channel>,
    private val selected: MutableState<List<String?>>,
) {
    fun update() {
        // With no channels the current selection is left as it is.
        if (channels.isEmpty()) return
        val sortedChannels = channels.sortedWith(feedChannelComparator())
        val seed = listOf(activeChannelUrl)
        val favoriteChannels = sortedChannels.filter { favoriteUrls.contains(it.url) }
        // The order of candidates is the active channel, then favorites, then every channel in
        // sorted order. distinct() keeps first occurrences, and URLs not in channelsByUrl are
        // dropped.
        val preferredChannelUrls = seed + favoriteChannels.map { it.url } + sortedChannels.map { it.url }
        val orderUrls = preferredChannelUrls
            .filter { channelsByUrl.containsKey(it) }
            .distinct()

        // Keep a still-known selection, otherwise take the first candidate that differs from the other slot.
        val primary = selected.value[0]?.takeIf { channelsByUrl.containsKey(it) }
            ?: orderUrls.firstOrNull { it != selected.value[1] }

        // This is chosen after primary so it can avoid repeating it. If only one known channel
        // exists, it becomes null. selected must hold at least two entries.
        val fallback = selected.value[1]?.takeIf { channelsByUrl.containsKey(it) }
            ?: orderUrls.firstOrNull { it != primary }
        selected.value = listOf(primary, fallback)
    }
}

// The order of the channel lists: featured channels first, then by number and name.
internal fun feedChannelComparator(): Comparator<Channel> =
    compareBy<Channel>({ !app.feed.ChannelCache.isFeatured(it) }, { it.number }, { it.name })
