package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed.ForecastStrings
import app.feed.WeatherReport

// kind 0 expects an on-click action as data, any other kind a WeatherReport
@Composable
internal fun WeatherMetricCard(kind: Int,
 value: Int, data: Any, modifier: Modifier) { if (kind == 0) {
    @Suppress("UNCHECKED_CAST")
    val onClick = data as () -> Unit
    showLabeledRow(modifier, "\uD83D\uDD06 UV index", value.toString() + " \u00B7 " + ForecastStrings.uvLabel(value), "OK for today's UV report", onClick) { StatsPanelContent(value, 1, 0).invoke() }
} else {
    // Throws ClassCastException when data is not a WeatherReport.
    val report = data as WeatherReport
    // 10 and up reads clear, 4–9 hazy, 1–3 poor, 0 or below very poor.
    val hint = when { value >= 10 -> "Clear view"; value >= 4 -> "A little hazy"; value >= 1 -> "Poor"; else -> "Very poor (fog)" }
    // Only the unit label follows fahrenheit; value is shown as given.
    showInfoRow(modifier, "Visibility", value.toString(), if (report.fahrenheit) "mi" else "km", hint) { StatsPanelContent(value, 0, 0).invoke() }
} }
