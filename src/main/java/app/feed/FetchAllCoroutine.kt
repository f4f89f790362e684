package app.feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/** Concurrently fetch + parse every playlist (at most 8 at a time), skipping any that fail; returns the merged channel list. */
private suspend fun CoroutineScope.fetchAll(urls: List<ChannelInfo2>, repository: PlaylistSource): List<Channel> {
    // At most 8 load-and-parse blocks run together; the rest wait for a permit.
    val throttle = Semaphore(8)
    val jobs = urls.map { playlist ->
        async {
            throttle.withPermit {
                // A failure in one playlist yields an empty list, so the others still complete.
                runCatching {
                    StreamCodes.parseChannels(
                        repository.fetchCached("famelack:${playlist.name.lowercase()}", StreamCodes.sourceUrl(playlist.name)),
                        playlist.country, playlist.country,
                    )
                }.fold(onSuccess = { it }, onFailure = { emptyList<Channel>() })
            }
        }
    }
    // awaitAll keeps input order, so channels are merged in the order of urls.
    return jobs.awaitAll().flatten()
}
