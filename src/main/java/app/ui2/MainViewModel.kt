package app.ui2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.feed.Channel
import app.feed.Playlist
import app.feed.PlaylistSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The playlist home: the saved playlists, the chosen one's channels, favourites and the channels
 * played last. Everything is kept in the live TV preferences of [PlaylistSource], so the channel
 * screen sees the same playlists, favourites and last channel.
 */
class MainViewModel(app: Application) : AndroidViewModel(app) {
    private val source = PlaylistSource(app)

    private val state = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = state.asStateFlow()

    init {
        reload()
    }

    /** Adds the playlist at [url] (named after its address) and makes it the chosen one. */
    fun addPlaylist(url: String) {
        val address = url.trim()
        if (address.isEmpty()) return
        val saved = source.playlists()
        if (saved.none { it.source == address }) {
            source.savePlaylists(saved + Playlist(address.substringAfterLast('/').ifBlank { address }, address))
        }
        selectPlaylist(source.playlists().first { it.source == address })
    }

    /** Makes [playlist] the chosen one and loads its channels. */
    fun selectPlaylist(playlist: Playlist) {
        source.prefs.edit().putString("playlist_source", playlist.source).apply()
        state.update { it.copy(subtitle = "") }
        reload()
    }

    fun renamePlaylist(playlist: Playlist, name: String) {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return
        source.savePlaylists(source.playlists().map { if (it.source == playlist.source) it.copy(name = trimmed) else it })
        showSaved()
    }

    /** Forgets [playlist]; when it was the chosen one, the first one left is chosen. */
    fun removePlaylist(playlist: Playlist) {
        source.savePlaylists(source.playlists().filter { it.source != playlist.source })
        if (source.prefs.getString("playlist_source", null) == playlist.source) {
            source.prefs.edit().remove("playlist_source").apply()
        }
        reload()
    }

    /** Downloads the chosen playlist again; returns when it is done. */
    suspend fun refresh() {
        state.update { it.copy(loading = true) }
        val result = source.reload()
        state.update { current ->
            showSaved(current).copy(loading = false, items = result.getOrDefault(current.items))
        }
    }

    /** Loads the chosen playlist in the background. */
    fun reload() {
        showSaved()
        viewModelScope.launch { refresh() }
    }

    /** Adds the channel with this URL to the favourites, or takes it out. */
    fun toggleFavorite(url: String) {
        val favorites = source.favorites()
        val updated = if (url in favorites) favorites - url else favorites + url
        source.prefs.edit().putStringSet("favorites", updated).apply()
        state.update { it.copy(selectedKeys = updated) }
    }

    /** Picks the group whose channels are shown. */
    fun selectGroup(group: String) {
        state.update { it.copy(subtitle = group) }
    }

    /** Remembers [channel] as played last (first in the recent list, at most 12) and as the last channel. */
    fun play(channel: Channel) {
        source.prefs.edit().putString("last_channel", channel.url).apply()
        state.update { current ->
            current.copy(recentItems = (listOf(channel) + current.recentItems.filter { it.url != channel.url }).take(12))
        }
    }

    private fun showSaved() {
        state.update { showSaved(it) }
    }

    private fun showSaved(current: HomeUiState): HomeUiState {
        val playlists = source.playlists()
        val chosen = source.currentSource()
        return current.copy(
            title = playlists.firstOrNull { it.source == chosen }?.name ?: "",
            playlists = playlists,
            selectedKeys = source.favorites(),
        )
    }
}
