package app.ui2

import app.feed.Channel

// Prefetches each channel's url, one after another.
internal suspend fun prefetchPlaylists(channels: List<Channel>) {
    // Sequential; a throwing prefetch stops the remaining channels.
    for (channel in channels) {
        prefetch(channel.url)
    }
}

// Reads the start of the stream at [url], so its server and connection are warm when the channel
// is tuned; a failed read throws.
internal suspend fun prefetch(url: String) {
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        java.net.URL(url).openStream().use { it.read(ByteArray(8192)) }
    }
}
