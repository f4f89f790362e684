/*
 * Runs the send block on the input and reports the outcome as status text; sendingState is reset
 * to false in finally on every path.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.activity.helpers.QuickReplies
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

class SendMessageAction(
    private val block: suspend (String) -> Unit,
    private val input: String,
    private val statusState: MutableState<String>,
    private val sendingState: MutableState<Boolean>
) {
    suspend fun run() {
        try {
            block(input)
            statusState.value = "✓ Sent to the Acme Vision team"
            // Cancellation during this pause skips clearing the shared pending result.
            delay(1500)
            QuickReplies.pendingResult.value = null
        } catch (ce: CancellationException) {
            // Rethrown so cancellation propagates instead of showing the failure text.
            throw ce
        } catch (e: Exception) {
            statusState.value = "Couldn't send. Check the internet and try again."
        } finally {
            sendingState.value = false
        }
    }
}
