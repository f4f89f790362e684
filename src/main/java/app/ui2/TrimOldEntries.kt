/*
 * When a state is given, scrolls ContentScope to its renderer target with limit minus 1, floored
 * at 0. A null source does nothing.
 */
package app.ui2

import app.ui.state.ContentScope

internal class TrimOldEntries(
    private val source: WeatherUiState?,
    private val limit: Int,
    private val filters: Map<String, Any>,
) {
    suspend fun run() {
        source?.let {
            val target = ForecastItemRenderer.stateFor(it.key, filters)
            val keep = (limit - 1).coerceAtLeast(0)
            ContentScope.scrollTo(target, keep)
        }
    }
}
