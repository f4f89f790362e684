/*
 * Polls fetchRefreshPair on the IO dispatcher until the coroutine is cancelled, publishing each
 * non-null pair to the given state. It returns at once when onRefresh is null.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PollingRefreshJob(
    private val onRefresh: ((Any?) -> Unit)?,
) {
    suspend fun run(state: MutableState<Pair<String, String>?>) {
        if (onRefresh == null) return
        // Periodic refresh (every 15 minutes)
        while (true) {
            val count = withContext(Dispatchers.IO) {
                fetchRefreshPair()
            }
            if (count != null) {
                state.value = count
            }
            delay(15 * 60 * 1_000L)
        }
    }
}
