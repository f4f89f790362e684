package app.ui2

import app.account.Post
import app.account.PostRepository
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException

internal class ForecastLoader(
    private val repository: PostRepository,
    private val forecastState: MutableState<List<Post>?>,
    private val errorState: MutableState<String?>,
    private val citySource: MutableState<Post?>,
) {
    suspend fun load() {
        // Both states are cleared first, so the UI drops the previous list and any stale error
        // while the new load runs.
        forecastState.value = null
        errorState.value = null
        try {
            val station = citySource.value
            // Without a selected station, or when its lookup yields nothing, fall back to the default feed.
            val posts =
                station?.let { repository.loadReplies(it.id) } ?: repository.loadFeed()
            forecastState.value = posts
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An exception without a message falls back to a connection hint.
            errorState.value = "Couldn't load: ${e.message ?: "check the internet connection"}"
        }
    }
}
