/*
 * Runs TimeoutTask on the status flag for at most 15,000 ms, then calls onTimeout whether the task
 * finished or timed out.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class DelayedCallback(
    private val onTimeout: () -> Unit,
    private val status: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        withTimeoutOrNull(15_000L) { TimeoutTask(status)(this) }
        onTimeout()
    }
}
