/*
 * Loads a WeatherReading from FeedSource on the IO dispatcher, publishes it to the shared state,
 * and reloads forever on an interval that depends on whether any reading is shown yet.
 */
package app.ui2

import app.feed.FeedSource
import app.feed.WeatherReading
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class PeriodicUpdater(
    private val valueState: MutableState<WeatherReading?>,
) {
    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) { var reading = withContext(Dispatchers.IO) { FeedSource.load() }
while (true) {
    // A null load keeps the previously shown reading.
    if (reading != null) valueState.value = reading
    val hasData = valueState.value != null
    val interval = if (hasData) 30 * 60_000L /* 30 min */
    else 5 * 60_000L // retry sooner until we show data
    delay(interval); reading = withContext(Dispatchers.IO) { FeedSource.load() }
} }
}
