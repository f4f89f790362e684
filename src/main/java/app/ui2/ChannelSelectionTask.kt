/*
 * Moves focus to a starting channel once favorite entries exist. invoke picks CacheStore's saved
 * key if it is still listed, else the first entry, and waits two frames for layout. It then
 * focuses that item directly if it is visible, or hands the work to CacheStore.setChannelUpdating.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class ChannelSelectionTask(
    private val updater: List<FavoriteEntry>,
    private val channelStore: LazyListState,
    private val cache: Map<String, FocusRequester>,
    private val certStore: CoroutineScope,
) {

    suspend operator fun invoke() {
        if (updater.isEmpty()) {
            return
        }
        // The last played channel if it is still listed, else the first one.
        val saved = CacheStore.currentKey
        val target = if (saved == null) {
            updater.first().key
        } else if (updater.any { favoriteEntry -> favoriteEntry.key == saved }) {
            saved
        } else {
            updater.first().key
        }

        // Wait two frames so the list has been laid out.
        withFrameNanos { }
        withFrameNanos { }

        val visible = channelStore.layoutInfo.visibleItemsInfo
        if (visible.isNotEmpty() && visible.any { item -> item.key == target }) {
            // runCatching discards any exception from loading the requester or requesting focus.
            runCatching {
                CacheStore.loadChannel(target, cache).requestFocus()
            }
        } else {
            CacheStore.setChannelUpdating(updater, certStore, channelStore, cache, target)
        }
    }
}
