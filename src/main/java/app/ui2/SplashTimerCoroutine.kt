package app.ui2

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The splash timer: shows the splash at least three seconds, then waits for [ready] (read through
 * its state, so a later value counts), at most ten seconds in all, and then calls [finish].
 */
class SplashTimerCoroutine(
    private val finish: () -> Unit,
    private val ready: State<Boolean>,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(MIN_SHOWN_MS)
        withTimeoutOrNull(MAX_SHOWN_MS - MIN_SHOWN_MS) {
            snapshotFlow { ready.value }.first { it }
        }
        finish()
    }

    companion object {
        const val MIN_SHOWN_MS = 3_000L
        const val MAX_SHOWN_MS = 10_000L
    }
}
