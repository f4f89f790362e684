package app.ui2

import android.content.SharedPreferences
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import app.ui2.MenuSection
import app.feed.Place
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Loop that refreshes the forecast data once 10 minutes have passed since the last update.
 */
internal suspend fun refreshLoop(
    enabled: Boolean,
    lifecycle: Lifecycle,
    unitState: MutableState<TvFeedProvider.Unit>,
    timeZoneState: MutableState<String?>,
    updatedAtState: MutableState<Long>,
    tempState: MutableState<Int>,
    locationState: MutableState<MenuSection?>,
    forecastState: MutableState<MenuSection?>,
    placesState: MutableState<List<Place>>,
    prefs: SharedPreferences,
    scope: CoroutineScope,
    cityState: MutableState<String?>,
    stateCache: MutableState<Map<String, Place>>,
    repository: ForecastRepository,
    selectedIndexState: Q.b0_2,
    scrollIndexState: Q.b0_2,
    loadStartState: Q.c0_2,
    loadEndState: Q.c0_2,
    alertTimeState: Q.c0_2,
    newsTimeState: Q.c0_2,
) {
    // Wait for 10 minutes (600s) between refreshes
    if (!enabled) return
    // Never exits on its own; it stops only when the calling coroutine is cancelled during a
    // delay.
    while (true) {
        // updatedAtState must hold SystemClock.elapsedRealtime() values. Example: updated at
        // 100000 and now 400000 gives 700000, so the wait is 300000 ms. An overdue refresh still
        // waits at least 1 s, so the loop never spins.
        val nextRefresh = updatedAtState.value + 10 * 60 * 1000L
        
        // Wait until the next scheduled refresh time
        delay(maxOf(1000L, nextRefresh - SystemClock.elapsedRealtime()))
        
        // When under 10 minutes, the loop goes back and waits again at the top.
        val timeSinceUpdate = SystemClock.elapsedRealtime() - updatedAtState.value
        // A refresh also needs the lifecycle at least STARTED, tempState of at least 400, and both
        // sections null.
        if (timeSinceUpdate >= 10 * 60 * 1000L && 
            lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
            tempState.value >= 4 * 100 &&
            locationState.value == null &&
            forecastState.value == null) {
            
            loadSponsors(
                placesState, prefs, scope, unitState, timeZoneState, cityState, updatedAtState, stateCache,
                repository, selectedIndexState, scrollIndexState, locationState, loadStartState, forecastState,
                loadEndState, alertTimeState, newsTimeState, 0L
            )
            
            // Wait another minute if the refresh did not update the timestamp
            if (SystemClock.elapsedRealtime() - updatedAtState.value >= 10 * 60 * 1000L) {
                // Without a newer timestamp, the next pass would refresh after only 1 s, so this
                // holds off retries for a minute.
                delay(60000L)
            }
        } else if (timeSinceUpdate < 10 * 60 * 1000L) {
             // Just wait until 10 minutes have passed since last update
             continue
        } else {
            // Not the right time - wait a bit (10 seconds) and check again
            delay(10000L)
        }
    }
}
