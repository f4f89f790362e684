/*
 * Sets the produced value once, off the main thread, to the channel's schedule window for the
 * clock value, or to the cached value when that is null.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import app.feed.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T> ProduceStateScope<T>.clockRefreshCoroutine(
    channel: Channel,
    cacheState: MutableState<T>,
    clockState: MutableState<T>,
) {
    value = withContext(Dispatchers.Default) {
        channel.scheduleWindow(clockState.value) ?: cacheState.value
    }
}
