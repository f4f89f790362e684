/*
 * Fills a lazy row from a WeatherReport. A nonzero kind lists the next 24 hours. Kind 0 lists up
 * to five named periods from the first three days that start after the current hour. Both branches
 * pass their list to ListIndexLambda as the content type function and to ItemContentFactory for
 * the item UI, with kind 1 or 0.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.feed.DayDetails
import app.feed.ForecastStrings
import app.feed.WeatherReport
import app.ui.ListIndexLambda
import java.util.Locale

class LazyRowContent(
    private val report: WeatherReport,
    private val kind: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        if (kind != 0) {
            val hours = report.nextHours(24)
            scope.items(hours.size, null, ListIndexLambda(27, hours), composableLambdaInstance(-1, true, ItemContentFactory(hours, report, 1)) as @Composable LazyItemScope.(Int) -> Unit)
            return
        }

        // take(13) keeps the first 13 characters, which for an ISO-style timestamp is the date,
        // the T and the two-digit hour.
        val currentHour = report.now.take(13)
        val visibleDays = report.days.take(3)
        val periods = mutableListOf<DayDetails>()
        for (day in visibleDays) {
            periods.addAll(report.periodsOn(day.date))
        }

        val filteredPeriods = mutableListOf<DayDetails>()
        for (period in periods) {
            var prefix = period.date
            // getValue throws if a period name has no entry in periodHours.
            val startHour = (ForecastStrings.periodHours.getValue(period.name) as Number).toInt()
            val timeToken = if (period.name == "Night") {
                prefix = ForecastStrings.nightPrefix(prefix)
                String.format(Locale.US, "T%02d", startHour)
            } else {
                String.format(Locale.US, "T%02d", startHour)
            }
            // This plain string comparison orders correctly only because both sides share the same
            // date, T and hour layout. A period that starts exactly at the current hour is
            // dropped.
            if (prefix + timeToken > currentHour) {
                filteredPeriods.add(period)
            }
        }

        val visiblePeriods = filteredPeriods.take(5)
        scope.items(visiblePeriods.size, null, ListIndexLambda(26, visiblePeriods), composableLambdaInstance(-1, true, ItemContentFactory(visiblePeriods, report, 0)) as @Composable LazyItemScope.(Int) -> Unit)
    }
}
