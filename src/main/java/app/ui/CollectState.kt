package app.ui

import app.feed.Channel
import Q.W_2
import Q.j0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollectState(
    private val state: W_2<Any?>,
    private val channel: Channel,
    private val clockState: W_2<Any?>,
) {
    suspend fun collect(target: j0_2<Any?>) {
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
