package app.ui2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Requests focus after a short delay, then calls onDone once 30 seconds have passed.
class DelayedRefreshTask(
    val onDone: () -> Unit,
    val refresher: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The first wait runs before the focus request, and the 30-second wait runs after it.
        delay(300L)
        // A focus request that throws is swallowed, so onDone still runs after the long wait.
        runCatching { refresher.requestFocus() }
        delay(30_000)
        onDone()
    }
}
