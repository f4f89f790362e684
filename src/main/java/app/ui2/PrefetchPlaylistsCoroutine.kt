package app.ui2

import app.feed.Channel

// Prefetches each channel's url, one after another.
internal suspend fun prefetchPlaylists(channels: List<Channel>) {
    // Sequential; a throwing prefetch stops the remaining channels.
    for (channel in channels) {
        prefetch(channel.url)
    }
}
