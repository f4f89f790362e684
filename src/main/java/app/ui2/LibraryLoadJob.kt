package app.ui2

import android.os.SystemClock
import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import model.AppLoadTask

internal class LibraryLoadJob(
    private val quiet: Boolean,
    private val repository: AppsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This dispatcher runs the grouping and extras steps below. The load itself picks its own
        // context separately.
        val dispatcher = if (quiet) {
            AppsViewModel.defaults.value as CoroutineContext
        } else {
            Dispatchers.Default
        }
        val startTime = SystemClock.elapsedRealtime()
        Log.i("Library", if (quiet) "quiet load started" else "load started")
        val loadedItems = if (!quiet) {
            coroutineScope(AppLoadTask(false, repository.playlistSource))
        } else {
            withContext(AppsViewModel.defaults.value as CoroutineContext, QuietLoadTask(repository))
        }
        // Grouping and extras both read the same loadedItems and run one after the other, not in
        // parallel.
        val (entries, characterCounts) = withContext(dispatcher, LibraryGroupingTask(loadedItems))
        val extras = withContext(dispatcher, LibraryExtrasTask(loadedItems))
        val uiState = repository.mutableState
        // Retry until the state update is applied atomically
        while (true) {
            val current = uiState.value
            // copy keeps every field beyond the four passed, so a concurrent change to other
            // fields survives the retry.
            if (uiState.compareAndSet(current, current.copy(false, entries, characterCounts, extras))) {
                break
            }
        }
        Log.i(
            "Library",
            (if (quiet) "quiet load" else "load") + " done in " + (SystemClock.elapsedRealtime() - startTime) + " ms"
        )
    }
}
