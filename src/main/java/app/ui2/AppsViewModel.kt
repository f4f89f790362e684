/*
 * Loads the library for the current playlists and mode and publishes the result through the
 * exposed state flow. load records the playlists and mode pair as the key, sets loading and
 * hasPlaylists from whether any source exists, cancels the previous job and launches a new load in
 * the view model scope. flush starts a prewarm load only when no load has run yet.
 * refreshIfChanged reloads when the key differs; if the key is unchanged and a prewarm load is
 * still running, it raises the loader thread to normal priority instead.
 */
package app.ui2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.feed.Playlist
import app.feed.PlaylistSource
import app.feed.ChannelTexts
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppsViewModel(app: Application) : AndroidViewModel(app) {
    companion object {
        @Volatile var loaderThreadId: Int = 0
        val defaults = lazy(DefaultFactory(12))
    }

    val playlistSource = PlaylistSource(app)
    var lastKey: Pair<List<Playlist>, Boolean>? = null
    var loadJob: Job? = null
    var prewarm: Boolean = false

    val mutableState = MutableStateFlow(
        VodState(
            shelves = emptyMap(),
            folders = emptyMap(),
            logoFree = emptyMap(),
            loading = true,
            hasPlaylists = true
        )
    )
    val state: StateFlow<VodState> = mutableState.asStateFlow()

    fun refreshIfChanged() {
        val playlists = playlistSource.playlists()
        val mode = playlistSource.mode()
        val key = Pair(playlists, mode)
        // The pair compares the playlist list and mode by value, so a reload happens only when
        // either one changes.
        if (key != lastKey) {
            load(isPrewarm = false)
            return
        }
        if (!prewarm) return
        val activeJob = loadJob
        if (activeJob == null || !activeJob.isActive) return
        // Zero means no loader thread id has been recorded, so there is nothing to reprioritize.
        val maxFp = Companion.loaderThreadId.takeIf { it != 0 } ?: return
        // Priority 0 is the default thread priority; any failure from the call is swallowed.
        runCatching { android.os.Process.setThreadPriority(maxFp, 0) }
    }

    /**
     * Run once the channel list has finished loading: the library starts its quiet (background
     * priority) load then, unless a load already ran for the current playlists.
     */
    fun flush() {
        if (lastKey == null) load(isPrewarm = true)
    }

    fun load(isPrewarm: Boolean) {
        val playlists = playlistSource.playlists()
        val mode = playlistSource.mode()
        // The key is stored before the source check, so with no sources a later refreshIfChanged
        // sees an equal key and does not retry.
        lastKey = Pair(playlists, mode)

        // Stored channel texts also count as a source, so a load can run with an empty playlist
        // list.
        val hasSources = playlistSource.playlists().isNotEmpty() || ChannelTexts.entries(false).isNotEmpty()
        mutableState.update { prev ->
            prev.copy(loading = hasSources, hasPlaylists = hasSources)
        }

        // The cancel runs even when no sources exist, so an earlier load is stopped and loading is
        // left false.
        loadJob?.cancel()
        if (!hasSources) {
            return
        }

        prewarm = isPrewarm
        loadJob = viewModelScope.launch {
            LibraryLoadJob(isPrewarm, this@AppsViewModel).invoke(this)
        }
    }
}
