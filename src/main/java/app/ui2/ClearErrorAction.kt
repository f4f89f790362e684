/*
 * Clears a live-TV error when run as a coroutine: it records the time, saves any visible error,
 * stops the player and resets the error state. Then, only for a given channel with autoRemove set,
 * it dismisses the channel and may replay it.
 */
package app.ui2

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.feed.Channel
import app.livetv.LiveTvPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ClearErrorAction(
    private val player: LiveTvPlayer,
    private val item: Channel?,
    private val autoRemove: Boolean,
    private val tag: String?,
    private val tracker: MutableLongState,
    private val message: MutableState<String?>,
    private val cache: CacheRef,
    private val showError: MutableState<Boolean>,
    private val onDismiss: State<(Channel) -> Unit>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        tracker.longValue = System.currentTimeMillis()
        val currentError = message.value
        if (currentError != null && showError.value) {
            // Saved before message is cleared below, and only while the error is actually shown.
            CacheStore.store(currentError, CacheStore.capture(cache))
        }
        player.stop()
        showError.value = false
        message.value = null
        val deadChannel = item ?: return
        if (!autoRemove) {
            return
        }

        delay(500L)
        // The callback is read from State at call time, so the latest one passed in is used.
        onDismiss.value(deadChannel)
        message.value = deadChannel.url
        if (tag == null) {
            player.playChannel(deadChannel)
        }
    }
}
