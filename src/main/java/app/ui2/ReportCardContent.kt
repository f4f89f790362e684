package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp
import app.feed.WeatherReport

/**
 * The body of a weather card of the weather overview (ForecastContent kind 3, TimeframeItem), by
 * [kind]: 0 the next six hours, 1 and 5 the radar map of the report's place, 2 and 6 the month
 * calendar, 3 the next hours, 7 the chart of the next 24 hours' temperatures, 4 the daily
 * forecast. Invoked as the card's content lambda (composer, changed).
 */
class ReportCardContent(private val report: WeatherReport, val kind: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        (cardBody as ComposableLambda).invoke(report, kind, composer, 0)
    }

    private companion object {
        val cardBody: @Composable (WeatherReport, Int) -> Unit = { report, kind ->
            when (kind) {
                1, 5 -> showRadarMap(
                    report.place,
                    ThemeManager.currentTheme().background.luminance() < 0.5f,
                    Modifier.fillMaxSize(),
                )
                2, 6 -> showWeekCalendar(report)
                3 -> showHourlyStrip(report)
                0 -> LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(report.nextHours(6)) { hour -> showHourCell(hour, report) }
                }
                7 -> WeatherBackgrounds.WeatherDetails(
                    report.nextHours(24),
                    Modifier.fillMaxWidth().height(170.dp),
                    ThemeManager.currentTheme().accent,
                )
                else -> showDailyForecast(report)
            }
        }
    }
}
