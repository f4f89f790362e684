/*
 * Fetches playlists from the view model's repository, renumbers the channels and stores them,
 * together with a chosen current channel, in the view model's UI state. On success it then
 * publishes the home row and restores a pending channel; on failure it stops loading and records
 * an error message.
 */
package app.ui2

import app.activity.helpers.FeatureAccess
import app.activity.helpers.SettingKey
import app.feed.ChannelCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class PlaylistLoader(
    val viewModel: ChannelViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uiState = viewModel.uiState
        val repository = viewModel.repo
        repository.getPlaylists()
            .onSuccess {
                // featured channels are numbered from 81, all others from 101
                val selNumbered =
                    it.filter { channel -> ChannelCache.isFeatured(channel) }
                        .mapIndexed { i, channel -> channel.copy(number = 81 + i) }
                val museumNumbered =
                    it.filterNot { channel -> ChannelCache.isFeatured(channel) }
                        .mapIndexed() { i, channel -> channel.copy(number = 101 + i) }

                // Featured channels come first, so 3 featured and 2 other channels are numbered
                // 81, 82, 83, 101, 102 before the special channels are added.
                val ordered = viewModel.withSpecialChannels(selNumbered + museumNumbered)

                // startup takes the flag's prior value, and the flag is then set to true, so a
                // following load also counts as startup until the flag is set false again.
                val startup = viewModel.pendingClear
                viewModel.pendingClear = true

                uiState.update { current ->
                    val favItems = ordered.filter { it.url in current.favorites }
                    // Favorites mode applies only outside startup, when at least one loaded
                    // channel is a favorite and the Favorites feature is available.
                    val isFavorites =
                        !startup && favItems.isNotEmpty() &&
                                FeatureAccess.hasFeature(SettingKey.Favorites)
                    // A saved id is replaced by its alias when one exists, then matched against
                    // channel urls.
                    val persistedId = repository.prefs.getString("last_channel", null)
                        ?.let { ChannelCache.idAliases[it] ?: it }
                    val persisted = persistedId
                        ?.let { id -> ordered.firstOrNull { it.url == id } }
                        ?.let {
                            // When showMta is on, a saved channel that is not accessible is
                            // dropped.
                            if (current.showMta && !FeatureAccess.isChannelAccessible(it)) null else it
                        }
                    val selId = if (startup) {
                        current.lastWatchedId
                    } else if (isFavorites) {
                        // The saved channel is kept only if it is a favorite; otherwise the first
                        // favorite is used, and one exists because favItems is non-empty in this
                        // branch.
                        val restored = persisted?.takeIf { it.url in current.favorites }
                            ?: favItems.first()
                        restored.url
                    } else {
                        persisted?.url
                    }
                    val filter = if (isFavorites) "Favorites" else current.filter
                    // Favorites mode forces the Favorites filter and clears the playlist source;
                    // otherwise both keep their current values.
                    val playlist = if (isFavorites) null else current.playlistSource
                    current.copy(
                        loading = false,
                        channels = ordered,
                        filter = filter,
                        playlistSource = playlist,
                        lastWatchedId = selId
                    )
                }
                // Reads the channels back from the state just updated, so the home row shows
                // exactly what was stored.
                viewModel.publishHomeRow(viewModel.uiState.value.channels)
                viewModel.restorePendingChannel()
            }
            .onFailure { error ->
                uiState.update { current ->
                    current.copy(
                        loading = false,
                        loadError = error.message ?: "Could not load the playlist."
                    )
                }
            }
    }
}
