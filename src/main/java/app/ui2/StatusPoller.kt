package app.ui2

import kotlinx.coroutines.delay
import androidx.compose.runtime.ProduceStateScope
import app.feed.Channel
import app.feed.ChannelCache

/**
 * Pushes the current status of [key] into [fileRef] once per second for as long as
 * the calling coroutine stays active.
 */
suspend fun StatusPoller(
    fileRef: ProduceStateScope<Any?>,
    key: Channel
) {
    // There is no exit condition, so the loop ends only when a call inside it throws.
    while (true) {
        fileRef.value = (ChannelCache.lookup(key))
        delay(1000L)
    }
}
