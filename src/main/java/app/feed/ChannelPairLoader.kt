/*
 * Fetches two playlists concurrently in the given scope, parses each as M3U and returns both
 * channel lists as a pair, with the live list first.
 */
package app.feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ChannelPairLoader(private val repository: PlaylistSource) {

    suspend fun load(scope: CoroutineScope): Pair<List<Channel>, List<Channel>> {
        val liveDeferred = scope.async {
            // A null fetch becomes an empty list.
            repository.fetchPlaylist(PlaylistSource.CHANNELS_URL)?.let(PlaylistSource.Companion::parseM3u).orEmpty()
        }
        val contentDeferred = scope.async {
            repository.fetchPlaylist(PlaylistSource.LITERATURE_URL)?.let(PlaylistSource.Companion::parseM3u).orEmpty()
        }

        return liveDeferred.await() to contentDeferred.await()
    }
}
