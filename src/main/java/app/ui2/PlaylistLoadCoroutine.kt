package app.ui2

import androidx.compose.runtime.MutableState
import app.feed.PlaylistSource
import app.feed.Channel
import java.util.concurrent.CancellationException

// Clears the error, then either loads all channels (no playlist picked) or loads the picked
// playlist and, when it isn't empty, that playlist's channels. Any failure other than
// cancellation is shown as "Couldn't load: ..." in errorState.
suspend fun playlistLoadCoroutine(
    repository: PlaylistSource,
    errorState: MutableState<String?>,
    urlState: MutableState<String?>,
    channelsState: MutableState<List<Channel>?>,
    playlistState: MutableState<List<Channel>?>,
) {
    errorState.value = null
    try {
        val url = urlState.value
        if (url == null) {
            // Clearing first drops the stale list while loading. It stays null if the load fails.
            channelsState.value = null
            channelsState.value = repository.loadChannels()
        } else {
            playlistState.value = null
            val messages = repository.loadPlaylist(url)
            playlistState.value = messages
            // An empty playlist skips the channels load.
            if (messages.isEmpty()) return
            channelsState.value = repository.loadPlaylistChannels(url)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A null message falls back to this hint.
        val msg = e.message ?: "check the internet connection"
        errorState.value = "Couldn't load: $msg"
    }
}
