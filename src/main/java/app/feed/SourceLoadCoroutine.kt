/*
 * Loads one playlist while holding a permit from the shared semaphore. It parses the playlist as
 * M3U, drops live channels and gives any channel without a group the playlist's name.
 */
package app.feed

import android.net.Uri
import kotlinx.coroutines.sync.Semaphore
import kotlin.coroutines.cancellation.CancellationException

class SourceLoadCoroutine(private val limiter: Semaphore, private val playlist: Playlist, private val repository: PlaylistSource) {

    suspend fun load(): Pair<Playlist, List<Channel>> {
        // The permit is acquired before the try, so finally releases only a permit that is
        // actually held.
        limiter.acquire()

        try {
            // Any failure yields an empty list, but cancellation is rethrown so the caller's scope
            // can stop.
            val fetchedChannels = runCatching {
                // The source picks the reader: the bundled sample, a content URI, the cache for
                // listed sources, or else the network.
                val playlistContent = when {
                    playlist.source == "sample" -> repository.loadSample()
                    playlist.source.startsWith("content://") -> repository.readContent(Uri.parse(playlist.source))
                    playlist.source in ReleaseChecks.cachedSources -> repository.fetchCached(playlist.source, playlist.source)
                    else -> repository.fetchPlaylist(playlist.source)
                }
                val parsed = PlaylistSource.parseM3u(playlistContent.orEmpty())
                val visible = parsed.filterNot { ChannelTexts.contentTypeOf(it) == ContentType.LIVE }
                visible.map { if (it.group == null) it.copy(group = playlist.name) else it }
            }.getOrElse { if (it is CancellationException) throw it else emptyList() }

            return playlist to fetchedChannels
        } finally {
            limiter.release()
        }
    }
}
