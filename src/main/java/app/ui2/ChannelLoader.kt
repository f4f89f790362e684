/*
 * Loads one place's data off the main thread and publishes it through Compose state: a weather
 * call first, with the loading and empty flags set around it, then a news search whose results
 * replace the video list.
 */
package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.feed.NewsStory
import app.feed.Place
import app.feed.WeatherReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChannelLoader(
    private val channel: Place?,
    private val loadingState: MutableState<Boolean>,
    private val emptyState: MutableState<Boolean>,
    private val repository: MutableIntState,
    private val errorState: MutableState<WeatherReport?>,
    private val videosState: MutableState<List<NewsStory>>,
) {

    suspend fun load() {
        val target = channel ?: return

        loadingState.value = true
        emptyState.value = false

        val errorTab = withContext(Dispatchers.IO) { loadWeather(target, repository) }
        if (errorTab != null) {
            errorState.value = errorTab
        }
        emptyState.value = errorTab == null
        // Loading is cleared before the news search starts, so the second fetch runs with the
        // loading flag already false.
        loadingState.value = false

        val videos = withContext(Dispatchers.IO) { newsSearchFetcher(target) }
        videosState.value = videos
    }
}
