package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.feed.PlaylistSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up the location on the IO dispatcher and stores the result in [locationState].
 */
internal suspend fun locationLookup(
    context: Context,
    locationState: MutableState<Pair<String, String>?>
) {
    val playlist = PlaylistSource(context)
    // Only the lookup runs on IO; the state is written back on the caller's dispatcher once
    // withContext returns.
    locationState.value = withContext(Dispatchers.IO) { playlist.lookupLocation() }
}
