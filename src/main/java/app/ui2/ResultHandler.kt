package app.ui2

import kotlin.coroutines.Continuation

/**
 * Predicate over the events of EventBus.events ([kind] 2: delayedReset waits for the next event,
 * whatever it is, so it accepts every event). [completion] is the unused continuation slot the
 * callers pass (null).
 */
class ResultHandler(val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(event: Any?): Boolean = when (kind) {
        2 -> true
        else -> event != null
    }
}
