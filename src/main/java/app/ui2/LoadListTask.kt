package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the list on the IO dispatcher, then clears the loading flag. */
private suspend fun loadListTask(
    repository: MutableState<Any?>,
    listState: MutableState<List<Any?>>,
    loadingState: MutableState<Boolean>,
) {
    // The result must be a List. The loading flag is cleared even if the load throws.
    try {
        listState.value = withContext(Dispatchers.IO, TitleLabelCoroutine(repository, null) as suspend CoroutineScope.() -> Any?) as List<Any?>
    } finally {
        loadingState.value = false
    }
}
