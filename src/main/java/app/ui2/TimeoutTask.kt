package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Waits until [status] turns true (returns at once when it already is). DelayedCallback bounds the
 * wait with its timeout.
 */
class TimeoutTask(private val status: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { status.value }.first { it }
    }
}
