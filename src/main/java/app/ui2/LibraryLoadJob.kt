/*
 * Loads the library, groups it and publishes the result into the AppsViewModel state, logging how
 * long it took. A quiet load fetches through repository.threadPriorityTask on
 * AppsViewModel.defaults and runs the later steps there too. A normal load uses
 * OwnerChannelsLoader and runs the later steps on Dispatchers.Default. After grouping and shelf
 * filtering, the state is replaced with a compare-and-set loop, and a total item count is stored
 * through LibraryCounter.
 */
package app.ui2

import android.os.SystemClock
import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.feed.LibraryCounter
import app.feed.OwnerChannelsLoader

internal class LibraryLoadJob(
    private val quiet: Boolean,
    private val repository: AppsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dispatcher = if (quiet) {
            AppsViewModel.defaults.value as CoroutineContext
        } else {
            Dispatchers.Default
        }
        // elapsedRealtime is monotonic, so the logged duration is unaffected by wall-clock
        // changes.
        val startTime = SystemClock.elapsedRealtime()
        Log.i("Library", if (quiet) "quiet load started" else "load started")
        val loadedItems = if (!quiet) {
            coroutineScope { OwnerChannelsLoader(false, repository.playlistSource).load(this) }
        } else {
            withContext(AppsViewModel.defaults.value as CoroutineContext) { repository.threadPriorityTask() }
        }
        // Grouping and shelf filtering both work on the same loadedItems and run on the chosen
        // dispatcher.
        val (entries, characterCounts) = withContext(dispatcher, LibraryGroupingTask(loadedItems))
        @Suppress("UNCHECKED_CAST")
        val extras = withContext(dispatcher, FilterLogoFreeCoroutine(loadedItems, null) as suspend CoroutineScope.() -> Map<String, VodShelf>)
        val uiState = repository.mutableState
        // Retry until the state update is applied atomically
        while (true) {
            val current = uiState.value
            // Each try copies the latest value, so fields changed by another writer in between are
            // kept. A failed compareAndSet just repeats the copy.
            if (uiState.compareAndSet(current, current.copy(false, entries, characterCounts, extras))) {
                break
            }
        }
        // The titles of the shelves are the count on the top bar's Library tile.
        LibraryCounter.store(repository.getApplication(), extras.values.sumOf { it.movies.size + it.series.size + it.shows.size + it.kids.size })
        Log.i(
            "Library",
            (if (quiet) "quiet load" else "load") + " done in " + (SystemClock.elapsedRealtime() - startTime) + " ms"
        )
    }
}
