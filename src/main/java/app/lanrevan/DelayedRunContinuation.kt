/*
 * Ends a scroll by asking the animator to scroll back by its accumulated lastValue. A lastValue of
 * 120 becomes a request for -120, and lastValue then gains whatever was actually scrolled. It then
 * clears the shared scrolling flag, and only after that runs the completion callback.
 */
package app.lanrevan

import kotlinx.coroutines.CoroutineScope
import runtime.MutableValue

class DelayedRunContinuation(
    val host: LanreVanHandler,
    val onDone: Runnable,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val scrollAnimator = host.scrollAnimator
        // Undo the scrolling accumulated so far.
        scrollAnimator.advance(0f - scrollAnimator.lastValue)
        val scrolling = host.scrollingFlag.state as MutableValue<Boolean>
        scrolling.value = false
        onDone.run()
    }
}
