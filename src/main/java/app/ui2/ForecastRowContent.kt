/*
 * Renders one day of a forecast list as a clickable glass card inside a lazy list. renderItem
 * looks up the day by index, draws a fixed-width summary column, then one equal-width column for
 * each of that day's periods from the WeatherReport. The showNoon flag drives two things together:
 * whether the "Noon" period is kept, and whether a right-hand column with the condition text and
 * rain amount is drawn. Tapping anywhere on the card hands that DailyForecast to onClick.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.DailyForecast
import app.feed.ForecastStrings
import app.feed.WeatherReport

internal class ForecastRowContent(
    private val dayList: List<DailyForecast>,
    private val onClick: (DailyForecast) -> Unit,
    private val store: WeatherReport,
    private val showNoon: Boolean,
    private val units: String,
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // index must be within dayList; an index outside it throws before anything is drawn.
        val day = dayList[index]
        // clickable comes before padding, so the padded area of the card also takes taps; the
        // shadow is applied before the background so it sits behind the card.
        Row(
            Modifier.fillMaxWidth()
                .glassShadow(cornerRadiusSmall, 2.dp)
                .then(cardBackground(Modifier, cornerRadiusSmall))
                .clickable { onClick(day) }
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.width(96.dp)) {
                Text(ForecastStrings.dayLabel(day.date, units), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(ForecastStrings.dateText(day.date), fontSize = 12.sp, color = ThemeManager.currentTheme().onSurfaceVariant)
                Text(
                    "H ${day.high}° · L ${day.low}°",
                    fontSize = 12.sp,
                    color = ThemeManager.currentTheme().muted,
                )
            }
            // With showNoon off, periods named exactly "Noon" are dropped and any others stay,
            // e.g. Morning, Noon, Evening becomes Morning, Evening.
            val visiblePeriods = store.periodsOn(day.date)
                .let { allPeriods -> if (showNoon) allPeriods else allPeriods.filter { it.name != "Noon" } }
            for (period in visiblePeriods) {
                // weight(1f) splits the width left after the fixed 96dp column(s) evenly, so three
                // visible periods each get a third of it.
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(period.name, fontSize = 12.sp, color = ThemeManager.currentTheme().onSurfaceVariant)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        WeatherBackgrounds.StatusIndicator(period.code, period.isDay, 30.dp)
                        Text(" ${period.temperature}°", fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    }
                    Text(
                        "☔ ${period.rainChance}%",
                        fontSize = 12.sp,
                        color = ThemeManager.currentTheme().accent,
                    )
                }
            }
            if (showNoon) {
                Column(Modifier.width(96.dp), horizontalAlignment = Alignment.End) {
                    Text(
                        ForecastStrings.conditionText(day.code),
                        fontSize = 12.sp,
                        color = ThemeManager.currentTheme().muted,
                        maxLines = 2,
                    )
                    // The rain line is left out when rainAmount is zero or negative;
                    // store.fahrenheit is passed to formatRain along with the amount.
                    if (day.rainAmount > 0) {
                        Text(
                            "💧 ${formatRain(day.rainAmount, store.fahrenheit)}",
                            fontSize = 12.sp,
                            color = ThemeManager.currentTheme().muted,
                        )
                    }
                }
            }
        }
    }
}
