/*
 * Polls the cricket feed forever on the IO dispatcher and publishes each result, null included,
 * before waiting; it ends only when its coroutine is cancelled.
 */
package app.ui

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ScoreRefreshLoop(stateRef: ProduceStateScope<Score?>) {
    while (true) {
        stateRef.value = withContext(Dispatchers.IO) {
            fetchCricketScores()
        }
        // A null result waits 600,000 ms (ten minutes), a loaded score 60,000 ms (one minute).
        val hasScore = stateRef.value != null
        // Poll less often while nothing could be loaded.
        delay(if (!hasScore) 600_000L else 60_000L)
    }
}
