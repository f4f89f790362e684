/*
 * Fills a lazy list with a leading item, one item per row of up to `columns` daily forecasts, and
 * a trailing item; each row's ForecastItemContent3 is wrapped as a composable lambda for its list
 * item.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.feed.DailyForecast
import app.feed.WeatherReport

class ChunkedRowsContent(
    private val section: WeatherReport,
    private val columns: Int,
    private val itemContent: (DailyForecast) -> Unit,
    private val headerTitle: String,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val scope = p1
        scope.item(content = TvScreens.contentSlot143)
        // At most 14 entries, laid out in rows of `columns`.
        val rows = section.days.take(14).chunked(columns)
        rows.forEach { row ->
            val rowContent = ForecastItemContent3(columns, itemContent, headerTitle, row)
            @Suppress("UNCHECKED_CAST")
            scope.item(content = composableLambdaInstance(-488740151, true, rowContent) as @Composable LazyItemScope.() -> Unit)
        }
        scope.item(content = TvScreens.contentSlot144)
    }
}
