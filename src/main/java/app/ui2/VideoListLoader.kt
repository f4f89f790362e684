package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoListLoader(
    private val mediaType: MediaType,
    private val listState: MutableState<List<Any?>?>
) {
    suspend fun load() {
        // This fetches only for Video, and only while the list is still null. Once any list is
        // stored, even an empty one, later calls do nothing.
        if (mediaType == MediaType.Video) {
            if (listState.value == null) {
                val list = withContext(Dispatchers.IO, WeatherVideoFetcher())
                listState.value = list
            }
        }
    }
}
