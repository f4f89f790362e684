/*
 * Renders one of three weather info rows chosen by kind: pressure with a three-hour trend for 0,
 * an estimated cloud ceiling for 1, and wind with gusts for any other value. Each branch derives a
 * value and unit from the WeatherReport, switching to imperial units when its fahrenheit flag is
 * set. It then hands them, with a caption and a visual slot, to showInfoRow. The secondary
 * constructor fixes kind at 2, so it always shows the wind row.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed.CurrentWeather
import app.feed.WeatherReport
import java.util.Locale
import kotlin.math.roundToInt

internal class WeatherTileContent(
    private val data: WeatherReport,
    private val observation: CurrentWeather,
    private val kind: Int,
) {
    /**
     * Takes observation before data, the reverse of the primary constructor, so callers must match
     * this order.
     */
    constructor(observation: CurrentWeather, data: WeatherReport) : this(data, observation, 2)

    @Composable
    fun render(modifier: Modifier) {
        when (kind) {
            0 -> {
                val current = data.current
                        // A positive pressureHpa wins; otherwise the pressure field is used, e.g.
                        // 0 and 1013 give 1013.
                        val pressureHpa =
                            if (current.pressureHpa > 0) current.pressureHpa
                            else current.pressure.toDouble()
                        // Fahrenheit reports get inHg (1013 × 0.02953 ≈ 29.91), Canadian places
                        // kPa (1013 / 10 = 101.3), all others whole hPa; Locale.US keeps a dot as
                        // the decimal separator.
                        val (pressureValue, pressureUnit) =
                            if (data.fahrenheit) {
                                String.format(Locale.US, "%.2f", pressureHpa * 0.02953) to "inHg"
                            } else if (data.place.country == "CA") {
                                String.format(Locale.US, "%.1f", pressureHpa / 10.0) to "kPa"
                            } else {
                                pressureHpa.roundToInt().toString() to "hPa"
                            }
                        // Trend from the hourly pressure series.
                        var trend = "Steady"
                        // Matches the hourly slot whose first 13 characters equal those of
                        // data.now; -1 when none, which the next check rejects.
                        val herePressure = data.hours.indexOfFirst { h ->
                            h.time.take(13) == data.now.take(13)
                        }
                        // Needs three earlier hours and positive readings at both ends, else the
                        // trend stays Steady.
                        if (herePressure >= 3 && data.hours[herePressure].pressure > 0 &&
                            data.hours[herePressure - 3].pressure > 0
                        ) {
                            val delta =
                                data.hours[herePressure].pressure -
                                    data.hours[herePressure - 3].pressure
                            // A change of at least 1 either way sets the trend, e.g. 1012.4 to
                            // 1013.6 is +1.2, so Rising.
                            trend = when {
                                delta >= 1.0 -> "Rising"
                                delta <= -1.0 -> "Falling"
                                else -> "Steady"
                            }
                        }
                        val trendArrow = when (trend) {
                            "Rising" -> " ↑"
                            "Falling" -> " ↓"
                            else -> ""
                        }
                        showInfoRow(
                            modifier = modifier,
                            title = "Pressure",
                            value = pressureValue,
                            unit = pressureUnit + trendArrow,
                            caption = trend,
                            visual = {
                                (SectionInvoker(observation, 2) as @Composable () -> Unit)()
                            },
                        )
            }
            1 -> {
                val fahrenheit = data.fahrenheit
                val current = data.current
                        // Clouds below 10 read as Unlimited with no unit; otherwise the
                        // temperature–dew point spread, floored at 0, drives the estimate.
                        val (ceilingValue, ceilingUnit) =
                            if (current.clouds < 10) {
                                "Unlimited" to ""
                            } else {
                                val spread = (current.temperature - current.dewPoint).coerceAtLeast(0)
                                val metres = if (fahrenheit) spread * 228 else spread * 125
                                // Integer division rounds to the nearest hundred, e.g. spread 5 in
                                // fahrenheit: 1140 + 50 = 1190, giving 1100 ft.
                                val rounded = ((metres + 50) / 100) * 100
                                rounded.toString() to (if (fahrenheit) "ft" else "m")
                            }
                        showInfoRow(
                            modifier = modifier,
                            title = "Cloud ceiling",
                            value = ceilingValue,
                            unit = ceilingUnit,
                            caption = "${observation.clouds}% cloud cover · estimated",
                            visual = {
                                CeilingDetail(ceilingUnit, ceilingValue, data)
                            },
                        )
            }
            else -> {
                val wind = observation.wind
                val unit = if (data.fahrenheit) "mph" else "km/h"
                // Gusts are shown only when stronger than the sustained wind.
                val gust = if (observation.gusts > wind) " · gusts ${observation.gusts} $unit" else ""
                showInfoRow(
                    modifier = modifier,
                    title = "Wind",
                    value = "$wind",
                    unit = unit,
                    caption = "From " + observation.windFrom + gust,
                    visual = {
                        (SectionInvoker(observation, 1) as @Composable () -> Unit)()
                    },
                )
            }
        }
    }
}
