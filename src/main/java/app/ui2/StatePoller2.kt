package app.ui2

import app.feed.Channel
import app.feed.ChannelCache
import androidx.compose.runtime.MutableState
import app.feed.ChannelSchedule
import kotlinx.coroutines.delay

// Reloads the cached state for the channel once a second, for as long as it runs.
suspend fun pollChannelState(
    stateHolder: MutableState<ChannelSchedule?>,
    source: Channel?
) {
    // The loop ends only on cancellation, which takes effect at delay.
    while (true) {
        // A null source passes a null url to load.
        stateHolder.value = ChannelCache.specFor(source)
        delay(1000L)
    }
}
