/*
 * Swaps the current and target channel urls in the shared id list and then starts loading the
 * target. Because it is a () -> Unit, it can be passed directly as a click callback.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.MutableState
import app.feed.Channel
import kotlinx.coroutines.CoroutineScope

/**
 * Swaps the current and the target channel in the id list,
 * then starts loading the target channel.
 */
internal class SelectionUpdater2(
    private val currentPlace: Channel?,
    private val places: List<Channel>,
    private val targetPlace: Channel,
    private val outList: MutableState<List<String?>>,
    private val scope: CoroutineScope,
    private val updater: ChannelUiState,
    private val store: FocusRequester,
    private val entries: Map<String, String?>
) : () -> Unit {

    override fun invoke() {
        val currentUrl = currentPlace?.url
        // For example, urls [a, b, c] with current a and target c become [c, b, a].
        val updates = places.map {
            when {
                it.url == currentUrl -> targetPlace.url
                it.url == targetPlace.url && currentUrl != null -> currentUrl
                else -> it.url
            }
        }
        // The list is published before the load is launched.
        outList.value = updates

        launchChannelLoad(scope, updater, store, entries, targetPlace.url)
    }
}
