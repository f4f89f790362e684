/*
 * Runs refreshAction on the IO dispatcher at once and then forever, publishing each non-null
 * result to statusState; a null result keeps the earlier state. Nothing here resets statusState to
 * null, so once a value arrives every later wait uses loadedDelayMs.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PeriodicRefresher2(
    private val loadedDelayMs: Long,
    private val refreshAction: () -> LoadState?,
    private val statusState: MutableState<LoadState?>,
) {
    suspend fun run() {
        var refresh =
            withContext(Dispatchers.IO) {
                refreshAction()
            }
        while (true) {
            refresh?.let {
                statusState.value = it
            }
            // Wait five minutes while nothing has been loaded yet.
            delay(
                if (statusState.value == null) {
                    300000L
                } else {
                    loadedDelayMs
                },
            )
            refresh =
                withContext(Dispatchers.IO) {
                    refreshAction()
                }
        }
    }
}
