/*
 * Fills the shared list state once, and only for the Video tab. When the state is still null, it
 * fetches stories on the IO dispatcher and stores them, so later calls after a successful load do
 * nothing.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.feed.HomeTab
import app.feed.NewsStory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoListLoader(
    private val mediaType: HomeTab,
    private val listState: MutableState<List<NewsStory>?>
) {
    suspend fun load() {
        if (mediaType == HomeTab.Video) {
            if (listState.value == null) {
                @Suppress("UNCHECKED_CAST")
                val list = withContext(Dispatchers.IO, WeatherVideoFetcher(2, null) as suspend CoroutineScope.() -> List<NewsStory>)
                listState.value = list
            }
        }
    }
}
