package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.feed.Channel
import app.feed.PlaylistSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the channel list off the main thread into [result].
suspend fun loadChannels(context: Context, result: MutableState<List<Channel>?>) {
        // Reset to null first so observers see a loading state before the new list arrives.
        result.value = null
        result.value = withContext(Dispatchers.IO) {
            PlaylistSource(context).getPlaylists().getOrNull()
        }
}
