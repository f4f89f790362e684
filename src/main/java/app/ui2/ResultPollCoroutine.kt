/*
 * Fetches a WeatherReading on the IO dispatcher and publishes only non-null readings, so a failed
 * fetch keeps the last value. Repeats until cancelled.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.feed.WeatherReading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
suspend fun ResultPollCoroutine(
    result: MutableState<WeatherReading?>
) {
    var reading = withContext(
        Dispatchers.IO,
        CheckConnectionCoroutine(
            2,
            null
        ) as suspend CoroutineScope.() -> WeatherReading?
    )
    while (true) {
        if (reading != null) {
            result.value = reading
        }
        // Retries after 5 minutes while no reading has been published; otherwise refreshes every
        // 30 minutes (1,800,000 ms).
        delay(if (result.value == null) 5L * 60000 else 30L * 60000)
        reading =
            withContext(
                Dispatchers.IO,
                CheckConnectionCoroutine(2, null) as suspend CoroutineScope.() -> WeatherReading?
            )
    }
}
