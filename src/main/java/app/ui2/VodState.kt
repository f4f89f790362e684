/*
 * Value holder for a loading flag, channel shelves, show folders, keyed VodShelf groups and a
 * playlist flag.
 */
package app.ui2

import app.feed.Channel
import app.feed.Show

data class VodState(
    val loading: Boolean,
    val shelves: Map<String, List<Channel>>,
    val folders: Map<String, Show>,
    val logoFree: Map<String, VodShelf>,
    val hasPlaylists: Boolean,
)
