package app.ui2

import data.sponsors.Sponsor
import data.sponsors.ViewStoreSync
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray

/**
 * The sponsor spots shown between uses of a screen (delayedRefreshTask): the spots loaded once
 * ([entries], loadAds), which one a screen shows next, and the shared timer of the automatic spots.
 */
object RefreshTimer {
    /** Elapsed realtime at which the shared timer shows the next spot; 0 until first armed. */
    @Volatile
    var nextFallbackAt: Long = 0L

    /** Set once the spots have been asked for (OneShotInitJob loads them only once). */
    @Volatile
    var adsLoaded: Boolean = false

    /** The spots loadAds read: the sponsors of the sponsor list, in its order. */
    @JvmField
    val entries: MutableList<Sponsor> = CopyOnWriteArrayList()

    // How many spots each screen key has shown, so every screen goes through the list in turn.
    private val shown = HashMap<String, Int>()

    /**
     * The next spot for the screen [key]: the active entries, pinned ones first, then by priority,
     * taken in turn; null when no entry is active.
     */
    @Synchronized
    fun fallbackFor(key: String): Sponsor? {
        val active = entries
            .filter { it.active }
            .sortedWith(compareByDescending<Sponsor> { it.pinned }.thenByDescending { it.priority })
        if (active.isEmpty()) return null
        val count = shown[key] ?: 0
        shown[key] = count + 1
        return active[count % active.size]
    }

    /**
     * Reads the sponsor list from the file loadSponsors claimed (ViewStoreSync.sponsorsFile) into
     * [entries]. A missing, unreadable or malformed file changes nothing. Blocking: run it off the
     * main thread.
     */
    fun loadAds() {
        val file = ViewStoreSync.sponsorsFile?.takeIf { it.exists() } ?: return
        runCatching {
            val loaded = ViewStoreSync.parseSponsors(JSONArray(file.readText()))
            entries.clear()
            entries.addAll(loaded)
        }
    }

    /** Whether the automatic spots' timer [state] is on. */
    fun isOn(state: androidx.compose.runtime.MutableState<Boolean>): Boolean = state.value
}
