/*
 * Loads one page of channels for the current title, trimmed query and region on the IO dispatcher,
 * then writes the items and next-page token into shared Compose state. When notify is set and a
 * page arrived, it builds a CameraSource from those same states and hands it to onResult.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.feed.CameraSource
import app.feed.Channel
import app.feed.fetchPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContentLoader(
    val notify: Boolean,
    val onResult: (CameraSource) -> Unit,
    val titleState: MutableState<String>,
    val queryState: MutableState<String>,
    val regionState: MutableState<String?>,
    val genreState: MutableState<String?>,
    val loadingState: MutableState<Boolean>,
    val itemsState: MutableState<List<Channel>>,
    val nextPageState: MutableState<String?>,
    val repository: CameraRepository,
    val cacheState: MutableState<Any?>,
    val pickerState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val title: String = titleState.value
        val query: String = queryState.value.trim()
        val region: String? = regionState.value
        val retryCallback = RetryCallback(genreState, 8)

        val page = withContext(Dispatchers.IO) { fetchPage(title, retryCallback, query, region) }
        // Loading is cleared before the null check, so a null page still ends loading but leaves
        // the items and next page as they were.
        loadingState.value = false
        if (page != null) {
            itemsState.value = page.items
            nextPageState.value = page.nextPage
            // Only the callback depends on notify; items and next page are stored either way.
            if (notify) {
                onResult(
                    buildSource(
                        repository,
                        cacheState,
                        itemsState,
                        nextPageState,
                        queryState,
                        regionState,
                        pickerState
                    )
                )
            }
        }
    }
}
