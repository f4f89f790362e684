package app.ui2

import app.feed.Channel
import app.feed.Playlist

/**
 * What the playlist home shows: the chosen playlist's name ([title]) and the group picked in it
 * ([subtitle], "" for none), the saved playlists, the channels played last (newest first), every
 * channel of the playlist ([items]), the favourite channel URLs ([selectedKeys]) and whether the
 * playlist is loading.
 */
data class HomeUiState(
    val title: String = "",
    val subtitle: String = "",
    val playlists: List<Playlist> = emptyList(),
    val recentItems: List<Channel> = emptyList(),
    val items: List<Channel> = emptyList(),
    val selectedKeys: Set<String> = emptySet(),
    val loading: Boolean = false,
) {
    companion object {
        /** The group titles, each once, in the order they first appear. */
        @JvmStatic
        fun distinctGroups(groups: List<String>): List<String> = groups.distinct()
    }
}
