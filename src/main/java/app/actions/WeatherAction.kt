package app.actions

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.feed.ForecastStrings
import app.feed.Place
import app.feed.WeatherReport

/**
 * Click actions of the weather screen; [kind] picks one. Kind 17 removes the place [first] from
 * the saved places and puts the list left in [second]; kind 19 switches the report [first] to the
 * other temperature unit and bumps the reload counter [second].
 */
class WeatherAction(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            17 -> {
                val place = first as Place
                val left = ForecastStrings.savedPlaces().filterNot { ForecastStrings.samePlace(it, place) }
                ForecastStrings.savePlaces(left)
                (second as MutableState<Any?>).value = left
            }
            19 -> {
                val report = first as WeatherReport
                ForecastStrings.prefs?.edit()?.putBoolean("fahrenheit", !report.fahrenheit)?.apply()
                (second as MutableIntState).intValue++
            }
            else -> throw IllegalArgumentException("WeatherAction: no action for kind $kind")
        }
    }
}
