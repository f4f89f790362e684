/*
 * Suspends forever, showing a fallback for key and then waiting until visibleState turns false
 * before the next round. The first matching case runs and never returns. If retryEnabled, the
 * fallback repeats two seconds after each dismissal, whatever the lifecycle state. Otherwise, if
 * delayMillis is positive, action is polled at that interval. Otherwise the shared deadline
 * RefreshTimer.nextFallbackAt spaces fallbacks thirty seconds apart.
 */
package app.ui2

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

suspend fun delayedRefreshTask(
    retryEnabled: Boolean,
    key: String,
    delayMillis: Long,
    lifecycle: Lifecycle,
    action: () -> Boolean,
    loadingState: MutableState<Any?>,
    visibleState: MutableState<Boolean>,
) {
    var nextFallbackDelay: Long

    fun showFallback() {
        loadingState.value = RefreshTimer.fallbackFor(key)
        visibleState.value = true
    }

    // --- Case 1: Retry mode ---
    if (retryEnabled) {
        while (true) {
            showFallback()
            // Suspends until something else sets visibleState to false, so a shown fallback stays
            // until it is dismissed.
            snapshotFlow { visibleState.value }.first { !it }
            delay(2_000L) // retry interval
        }
    }

    // --- Case 2: Custom delay mode ---
    if (delayMillis > 0L) {
        delay(delayMillis)
        while (true) {
            if (lifecycle.currentState >= Lifecycle.State.STARTED) {
                // A false result from action shows the fallback, while a true result only waits
                // for the next interval.
                if (!action()) {
                    showFallback()
                    snapshotFlow { visibleState.value }.first { !it }
                }
            }
            delay(delayMillis)
        }
    }

    // --- Case 3: Automatic delay mode ---
    if (RefreshTimer.nextFallbackAt == 0L) {
        RefreshTimer.nextFallbackAt = SystemClock.elapsedRealtime() + 30_000L
    }
    // Clamped at zero, so a deadline 5000 ms in the past gives no delay instead of a negative one.
    nextFallbackDelay = maxOf(0L, RefreshTimer.nextFallbackAt - SystemClock.elapsedRealtime())
    delay(nextFallbackDelay)

    while (true) {
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            RefreshTimer.nextFallbackAt = SystemClock.elapsedRealtime() + 30_000L

            showFallback()
            snapshotFlow { visibleState.value }.first { !it }
        } else {
            // Postpone if lifecycle not yet started
            RefreshTimer.nextFallbackAt = SystemClock.elapsedRealtime() + 30_000L
        }

        nextFallbackDelay = maxOf(0L, RefreshTimer.nextFallbackAt - SystemClock.elapsedRealtime())
        delay(nextFallbackDelay)
    }
}
