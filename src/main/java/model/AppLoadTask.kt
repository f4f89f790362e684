package model

import app.feed.Channel
import app.feed.Playlist
import app.feed.PlaylistSource
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Loads the library: the channels of every saved playlist of [source], in the order they were
 * saved. In owner mode (the quiet load) one playlist at a time on the caller's thread, otherwise up
 * to eight at once on IO. A playlist that fails to load counts as empty.
 */
class AppLoadTask(
    private val ownerMode: Boolean,
    private val source: PlaylistSource,
) : suspend (CoroutineScope) -> List<Pair<Playlist, List<Channel>>> {
    override suspend fun invoke(scope: CoroutineScope): List<Pair<Playlist, List<Channel>>> {
        val limiter = Semaphore(if (ownerMode) 1 else 8)
        val context = if (ownerMode) EmptyCoroutineContext else Dispatchers.IO
        return source.playlists().map { playlist ->
            scope.async(context) {
                limiter.withPermit { playlist to (runCatching { source.loadPlaylist(playlist) }.getOrNull() ?: emptyList()) }
            }
        }.awaitAll()
    }
}
