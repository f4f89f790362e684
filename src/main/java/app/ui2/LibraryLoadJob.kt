package app.ui2

import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.CoroutineScope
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
            AppsViewModel.loadDispatcher.value
        } else {
            h5.I.a
        }
        val startTime = SystemClock.elapsedRealtime()
        Log.i("Library", if (quiet) "quiet load started" else "load started")
        val loadedItems = if (!quiet) {
            coroutineScope(AppLoadTask(false, repository.appRepository))
        } else {
            withContext(AppsViewModel.loadDispatcher.value, QuietLoadTask(repository))
        }
        // Grouping and extras both read the same loadedItems and run one after the other, not in
        // parallel.
        val (entries, characterCounts) = withContext(dispatcher, LibraryGroupingTask(loadedItems))
        val extras = withContext(dispatcher, LibraryExtrasTask(loadedItems))
        val uiState = repository.uiState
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
