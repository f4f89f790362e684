/*
 * Loads every saved playlist plus the built-in ones in parallel and returns each playlist paired
 * with its channels, in source order. Each load runs through a SourceLoadCoroutine, and all of
 * them share one semaphore.
 */
package app.feed

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

class OwnerChannelsLoader(private val ownerMode: Boolean, private val repository: PlaylistSource) {

    suspend fun load(scope: CoroutineScope): List<Pair<Playlist, List<Channel>>> {
        // Owner mode runs one load at a time on the caller's dispatcher. Otherwise up to eight
        // loads run on the IO dispatcher.
        val availableCores = if (ownerMode) 1 else 8
        val loadLimiter = Semaphore(availableCores)

        val savedSources = repository.playlists()
        // The test flag defaults to false and is passed on to builtInPlaylists.
        val testMode = repository.appContext.getSharedPreferences("owner_test", 0).getBoolean("on", false)
        val allSources = savedSources + ReleaseChecks.builtInPlaylists(testMode)

        val loadTasks = allSources.map { source ->
            val dispatcher = if (ownerMode) EmptyCoroutineContext else Dispatchers.IO
            scope.async(dispatcher) {
                SourceLoadCoroutine(loadLimiter, source, repository).load()
            }
        }

        return loadTasks.awaitAll<Pair<Playlist, List<Channel>>>()
    }
}
