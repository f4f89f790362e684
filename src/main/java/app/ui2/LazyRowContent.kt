package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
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
        // A nonzero kind lists the report's next 24 hours instead of day periods.
        if (kind != 0) {
            val hours = report.nextHours(24)
            scope.items(hours.size, null, ListIndexLambda(27, hours), ItemContentFactory(hours, report, 1))
            return
        }

        // The first 13 characters of now are compared as a string against prefix plus "Thh", so
        // both must use the same fixed-width form.
        val currentHour = report.now.take(13)
        val visibleDays = report.days.take(3)
        val periods = mutableListOf<DayDetails>()
        for (day in visibleDays) {
            periods.addAll(report.dayPeriods(day.date))
        }

        val filteredPeriods = mutableListOf<DayDetails>()
        for (period in periods) {
            var prefix = period.prefix
            // getValue throws if a period name has no entry in periodHours.
            val startHour = (ForecastStrings.periodHours.getValue(period.period) as Number).toInt()
            val timeToken = if (period.period == "Night") {
                prefix = ForecastStrings.nightPrefix(prefix)
                // Locale.US keeps ASCII digits, and %02d pads the hour, so 6 becomes "T06".
                String.format(Locale.US, "T%02d", startHour)
            } else {
                String.format(Locale.US, "T%02d", startHour)
            }
            // The comparison is lexicographic. A period starting in the current hour compares
            // equal and is dropped.
            if (prefix + timeToken > currentHour) {
                filteredPeriods.add(period)
            }
        }

        // At most 5 periods from the first 3 days are shown.
        val visiblePeriods = filteredPeriods.take(5)
        scope.items(visiblePeriods.size, null, ListIndexLambda(26, visiblePeriods), ItemContentFactory(visiblePeriods, report, 0))
    }
}
