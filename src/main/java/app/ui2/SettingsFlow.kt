package app.ui2

import android.content.Context
import android.content.SharedPreferences
import app.feed.Playlist
import app.feed.PlaylistSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The live TV settings kept in the `live_tv` preferences. */
data class LiveTvSettings(
    val favorites: Set<String> = emptySet(),
    val languageFilters: Set<String> = emptySet(),
    val countryFilters: Set<String> = emptySet(),
    val playlists: List<Playlist> = emptyList(),
    val showMta: Boolean = true,
)

/**
 * The stored live TV settings as a flow: [load] reads them and, from then on, reads them again
 * after every change to the preferences.
 */
object SettingsFlow {
    private val settings = MutableStateFlow(LiveTvSettings())
    val state: StateFlow<LiveTvSettings> = settings.asStateFlow()

    // SharedPreferences keeps its listeners weakly, so the one registered here is held.
    private var listener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    fun load(context: Context) {
        val source = PlaylistSource(context.applicationContext)
        settings.value = read(source)
        if (listener == null) {
            listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> settings.value = read(source) }
            source.prefs.registerOnSharedPreferenceChangeListener(listener)
        }
    }

    private fun read(source: PlaylistSource) = LiveTvSettings(
        favorites = source.favorites(),
        languageFilters = source.languageFilters(),
        countryFilters = source.prefs.getStringSet("countryFilter", emptySet())?.toSet() ?: emptySet(),
        playlists = source.playlists(),
        showMta = source.showMta(),
    )
}
