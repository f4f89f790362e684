/*
 * Draws one of two lazy-list rows from a single class: a row of daily forecast tiles, or a step
 * navigation row with previous, next or finish buttons. The private constructor keeps untyped
 * fields whose meaning depends on kind. Each public constructor fixes kind and the order of those
 * fields, and invoke casts them back. Callers build it with a public constructor and call it
 * inside a LazyItemScope.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.DailyForecast
import app.feed.ForecastStrings
import app.ui2.WeatherBackgrounds.StatusIndicator as WeatherIcon
import app.settings.QuranViewModel
import app.settings.SettingsAction
import app.settings.text
import app.ui.AccentButtonUi
import app.ui.FinishLabel
import app.ui.NextLabel
import app.ui.PreviousLabel

/**
 * kind 0 means forecast and any other value means navigation; number, items, target and extra are
 * read according to kind, so they must match the constructor that set it.
 */
class ForecastItemContent3 private constructor(
    val kind: Int,
    val number: Int,
    val items: List<*>,
    val target: Any?,
    val extra: Any?
) {

    // Forecast row: one tile per day, padded with empty slots up to the column count.
    constructor(columns: Int, onDayClick: (DailyForecast) -> Unit, label: String, days: List<DailyForecast>) :
        this(0, columns, days, onDayClick, label)

    // Step navigation row: previous button, then next or finish.
    constructor(position: Int, focusRequester: FocusRequester, pages: List<*>, viewModel: QuranViewModel) :
        this(1, position, pages, viewModel, focusRequester)

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Any nonzero kind lands here; the casts throw ClassCastException if target and extra do
        // not hold a QuranViewModel and a FocusRequester.
        if (kind != 0) {
            val position = number
            val pages = items
            val viewModel = target as QuranViewModel
            val focusRequester = extra as FocusRequester
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Position 0 is the first step, so it has no previous button.
                if (position > 0) {
                    AccentButtonUi(PreviousLabel.text(), false, SettingsAction(viewModel, position, 0))
                }
                // The weighted box pushes the forward button to the right edge, whether or not a
                // previous button is drawn.
                Box(Modifier.weight(1f))
                // Only the forward button is wrapped by the focus requester, so a focus request
                // lands on next or finish.
                Box(Modifier.focusRequester(focusRequester)) {
                    // With 3 pages, positions 0 and 1 show next and position 2 shows finish; an
                    // empty list has lastIndex -1, so position 0 shows finish.
                    if (position < pages.lastIndex) {
                        AccentButtonUi(NextLabel.text(), true, SettingsAction(viewModel, position, 1))
                    } else {
                        AccentButtonUi(FinishLabel.text(), true, { viewModel.popScreen() })
                    }
                }
            }
        } else {
            val columns = number
            // These casts are unchecked, so a list of the wrong element type only fails once a day
            // is read.
            @Suppress("UNCHECKED_CAST")
            val days = items as List<DailyForecast>
            @Suppress("UNCHECKED_CAST")
            val onDayClick = target as (DailyForecast) -> Unit
            val label = extra as String
            val theme = ThemeManager.currentTheme()
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                for (day in days) {
                    Column(
                        Modifier
                            .weight(1f)
                            .background(theme.surface, TileShape)
                            .focusHighlight(TileShape)
                            .clickable { onDayClick(day) }
                            .padding(6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            ForecastStrings.dayLabel(day.date, label),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                        Text(
                            ForecastStrings.dateText(day.date),
                            color = theme.onSurfaceVariant,
                            fontSize = 12.sp
                        )

                        WeatherIcon(
                            day.code,
                            true,
                            46.dp,
                            Modifier.padding(top = 4.dp)
                        )

                        Text("${day.high}°", fontSize = 24.sp, fontWeight = FontWeight.Bold)
                        Text("${day.low}°", fontSize = 17.sp, color = theme.muted)
                        Text("☔ ${day.rain}%", fontSize = 12.sp, color = theme.accent)
                        // The condition line is built from the weather code. One line with an ellipsis
                        // keeps all tiles the same height.
                        Text(
                            ForecastStrings.conditionText(day.code),
                            color = theme.onSurfaceVariant,
                            fontSize = 11.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
                // Each empty slot takes weight 1 like a tile. With 5 columns and 3 days, two
                // spacers keep every tile at a fifth of the width. If days exceed columns, the
                // count is negative and repeat adds nothing.
                repeat(columns - days.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}
