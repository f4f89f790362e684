package app.tasks

import androidx.compose.runtime.MutableState
import app.feed.Place
import app.feed.WeatherSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Looks the typed place name ([query], read when it runs) up by Open-Meteo's place search
 * (WeatherSettings.search) in [scope] and puts what it finds into [results]; a failed lookup
 * finds nothing. [kind] tells the callers' variants apart.
 */
class SearchTask(
    private val scope: CoroutineScope,
    private val query: MutableState<String>,
    private val results: MutableState<List<Place>?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (query.value.isBlank()) return
        scope.launch {
            results.value = try {
                WeatherSettings.search(query.value)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
