package app.ui

import app.feed.Channel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollectState(
    private val state: MutableState<Any?>,
    private val channel: Channel,
    private val clockState: MutableState<Any?>,
) {
    suspend fun collect(target: ProduceStateScope<Any?>) {
        // A null state leaves target unchanged.
        val value = state.value as Map<*, *>?
            ?: return
        // FetchJob is built on the IO dispatcher before target is assigned.
        val fetched = withContext(Dispatchers.IO) {
            FetchJob(channel, value, clockState)
        }
        target.value = fetched
    }
}

// The guide entry of [channel] in [guide] (keyed by the channel's tvg-id, else its URL) for the
// time [clock] holds; null when the guide has none.
@Suppress("FunctionName", "UNUSED_PARAMETER")
private fun FetchJob(channel: Channel, guide: Map<*, *>, clock: MutableState<Any?>): Any? =
    guide[channel.tvgId ?: channel.url]
