package app.ui2

import app.feed.DailyForecast
import app.feed.ForecastStrings
import app.feed.WeatherReport
import app.ui.ActionDispatcher
import games.ComposeContentLambda
import app.ui.FormatUtils

class WeatherCardContent(val weather: DailyForecast, val settings: WeatherReport, val mode: Int) : Function3<c0.r_2, Q.o_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: c0.r_2, composer: Q.o_2, changed: Int): Unit {
        var flags = changed
        // When the low bits of changed hold no state for modifier, they are set to 4 or 2 from
        // composer.h.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.h(modifier)) 4 else 2
        }
        // Skips the body when nothing changed and the composer allows it
        if (composer.R(flags and 1, (flags and 0x13) != 18)) {
            when (mode) {
                0 -> {
                    val amount = weather.rainAmount
                    // A zero or negative amount shows "None" instead of a formatted amount.
                    val amountText = if (amount > 0.0) ModeUtils.formatRain(amount, settings.fahrenheit) else "None"
                    val chanceText = FormatUtils.wrap(weather.rain, "Chance ", "%")
                    var onClick = composer.O()
                    // A new empty handler is created and stored only when composer.O() returns
                    // Q.k_2.a; otherwise the stored one is reused.
                    if (onClick === Q.k_2.a) {
                        onClick = {}
                        composer.k0(onClick)
                    }
                    ModeUtils.actionTile(modifier, "\ud83c\udf27 Rain today", amountText, chanceText, onClick as () -> Unit, null, composer, flags and 0xe or 0x6030, 32)
                }
                else -> ModeUtils.detailTile(modifier, "Sunrise · Sunset", ForecastStrings.formatTime(weather.sunrise).removeSuffix(" AM").removeSuffix(" PM"), "", ActionDispatcher.concat("Sunset ", ForecastStrings.formatTime(weather.sunset)), Y.l_2.e(-1042927811, ComposeContentLambda(17, settings, weather), composer), composer, (flags and 0xe) or 0x30c30)
            }
        } else {
            composer.U()
        }
        return Unit
    }
}
