package app.ui2

import app.feed.Channel
import app.feed.ChannelCache
import app.runtime.MutableState2
import kotlinx.coroutines.delay

// Reloads the cached state for the channel once a second, for as long as it runs.
suspend fun pollChannelState(
    stateHolder: MutableState2<ChannelCache?>,
    source: Channel?
) {
    // The loop ends only on cancellation, which takes effect at delay.
    while (true) {
        // A null source passes a null url to load.
        stateHolder.value = ChannelCache.load(source?.url)
        delay(1000L)
    }
}
