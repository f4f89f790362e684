@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.compose.rememberComposableLambda
import androidx.compose.ui.Modifier
import app.feed.DailyForecast
import app.feed.ForecastStrings
import app.feed.WeatherReport
import games.ComposeContentLambda

class WeatherCardContent(val weather: DailyForecast, val settings: WeatherReport, val mode: Int) : Function3<Modifier, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Unit {
        var flags = changed
        // When the low bits of changed hold no state for modifier, they are set to 4 or 2 from
        // composer.changed.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.changed(modifier)) 4 else 2
        }
        // Skips the body when nothing changed and the composer allows it
        if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            when (mode) {
                0 -> {
                    val amount = weather.rainAmount
                    // A zero or negative amount shows "None" instead of a formatted amount.
                    val amountText = if (amount > 0.0) formatRain(amount, settings.fahrenheit) else "None"
                    val chanceText = "Chance " + weather.rain + "%"
                    var onClick = composer.rememberedValue()
                    // A new empty handler is created and stored only when composer.rememberedValue()
                    // returns Composer.Empty; otherwise the stored one is reused.
                    if (onClick === Composer.Empty) {
                        onClick = {}
                        composer.updateRememberedValue(onClick)
                    }
                    showLabeledRow(modifier, "\ud83c\udf27 Rain today", amountText, chanceText, onClick as () -> Unit, null, composer, flags and 0xe or 0x6030, 32)
                }
                else -> showInfoRow(modifier, "Sunrise · Sunset", ForecastStrings.localTime(weather.sunrise).removeSuffix(" AM").removeSuffix(" PM"), "", "Sunset " + ForecastStrings.localTime(weather.sunset), rememberComposableLambda(-1042927811, ComposeContentLambda(17, settings, weather), composer), composer, (flags and 0xe) or 0x30c30)
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
