package app.settings

import androidx.compose.runtime.MutableState
import app.quran.loadReciters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the list for the current query on the IO dispatcher and stores
 * the result.
 */
internal suspend fun loadList(
    query: MutableState<String>,
    list: MutableState<List<Any>>,
) {
    // The query is read before switching to IO, so edits made during the load do not change this
    // request.
    val value = query.value
    list.value = withContext(Dispatchers.IO) {
        loadReciters(value)
    }
}
