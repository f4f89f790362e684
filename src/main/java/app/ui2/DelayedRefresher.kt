/*
 * Waits 2000 ms in a coroutine, then calls tuneToZapNumber on the given ChannelViewModel; if the
 * coroutine is cancelled during the wait, the call is skipped.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope

class DelayedRefresher(val refresher: ChannelViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) { runDelayed(p1) }
    suspend fun runDelayed(
        scope: CoroutineScope) {
        kotlinx.coroutines.delay(2000)
        refresher.tuneToZapNumber()
    }
}
