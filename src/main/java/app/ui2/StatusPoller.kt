package app.ui2

import app.feed.Channel
import app.feed.ChannelCache

/**
 * Pushes the current status of [key] into [fileRef] once per second for as long as
 * the calling coroutine stays active.
 */
suspend fun StatusPoller(
    fileRef: Q.j0_2,
    key: Channel
) {
    // There is no exit condition, so the loop ends only when a call inside it throws.
    while (true) {
        fileRef.setValue(ChannelCache.statusOf(key))
        h5.y_2.j(1000L)
    }
}
