package app.ui2

import androidx.compose.foundation.layout.LayoutWeightElement
import app.feed.DayDetails
import app.feed.HourlyForecast
import app.feed.WeatherReport
import app.feed.ForecastStrings

// Row content for the day list, the hour list and the detailed hourly list, picked by kind.
class ItemContentFactory(
    private val items: List<*>,
    private val units: WeatherReport,
    private val kind: Int,
) : Function4<x.a_2, Int, Q.o_2, Int, Unit> {
    override fun invoke(scope: x.a_2, index: Int, composer: Q.o_2, changed: Int) {
        // The bits under mask 6 hold the scope's state; when the caller left them zero, they are
        // set to 4 or 2 from composer.h(scope).
        var dirty = if ((changed and 6) == 0) changed or (if (composer.h(scope)) 4 else 2) else changed
        if ((changed and 0x30) == 0) {
            // The index state sits in the bits under 0x30 and is filled with 32 or 16 the same
            // way.
            dirty = dirty or (if (composer.f(index)) 32 else 16)
        }
        // Skipped when neither the scope nor the index changed.
        if (!composer.R(dirty and 1, (dirty and 0x93) != 146)) {
            composer.U()
            return
        }
        when (kind) {
            0 -> {
                // The list must hold DayDetails for kind 0 and HourlyForecast for every other
                // kind; any other element throws ClassCastException here.
                val day = items[index] as DayDetails
                // Each branch passes its own constant to a0 and ends with q(false), so one branch
                // never reuses another branch's key.
                composer.a0(1455347517)
                showDayDetails(day, units, composer, 0)
                composer.q(false)
            }
            1 -> {
                val hour = items[index] as HourlyForecast
                composer.a0(-1100003577)
                showHourCell(hour, units, composer, 0)
                composer.q(false)
            }
            else -> {
                val hour = items[index] as HourlyForecast
                composer.a0(1132982458)
                // The current hour is matched on date and hour only.
                val isNow = hour.time.take(13) == units.today.take(13)
                val base = c0.o_2.b
                val outlined = cardModifier(androidx.compose.foundation.layout.d_2.g(base, 1.0f), cardShape, 2)
                val surface = if (isNow) {
                    // Only the current hour gets the highlight colour at 0.6 alpha; every other
                    // hour uses the plain card background.
                    androidx.compose.foundation.a_2.b(base, j0.s.c(0.6f, AppColors.current().highlight), cardShape)
                } else {
                    cardBackground(base, cardShape)
                }
                val combined = outlined.h(surface)
                // ClickHandlers.hourRow is stored only while the slot still holds Q.k_2.a, so
                // later passes reuse the stored handler.
                var onClick = composer.O()
                if (onClick == Q.k_2.a) {
                    onClick = ClickHandlers.hourRow
                    composer.k0(onClick)
                }
                val clickable = androidx.compose.foundation.a_2.f(combined, false, null, onClick as () -> Unit, 7)
                // This value is both the row's horizontal padding and the icon's end padding;
                // changing it moves both.
                val padding = 14f
                val padded = androidx.compose.foundation.layout.a_2.n(clickable, padding, 8f)
                val rowPolicy = v.e0_2.a(v.h_2.a, c0.c_2.u, composer, 48)
                val keyHash = composer.P
                val locals = composer.n()
                val rowModifier = c0.a_2.c(composer, padded)
                val factory = B0.k_2.b
                composer.d0()
                if (composer.O) {
                    composer.m(factory)
                } else {
                    composer.n0()
                }
                Q.b_2.H(composer, B0.k_2.f, rowPolicy)
                Q.b_2.H(composer, B0.k_2.e, locals)
                val setHash = B0.k_2.g
                // The hash is written when the node is new or the stored hash differs from
                // keyHash.
                if (composer.O || composer.O() != keyHash) {
                    n.a_2.w(keyHash, composer, keyHash, setHash)
                }
                Q.b_2.H(composer, B0.k_2.d, rowModifier)
                val fontWeight = Q0.u_2.t
                M.C1_2.b(if (isNow) "Now" else hour.hour(), androidx.compose.foundation.layout.d_2.s(base, 80f), 0L,
                    Y0.q_2.s(17), null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131028)
                WeatherIcon(hour.code, hour.isDay, 34,
                    androidx.compose.foundation.layout.a_2.q(base, 0f, 0f, padding, 0f, 11), composer, 3456, 0)
                // Temperature and rain share this width so their columns line up from row to row.
                val narrowWidth = 70f
                M.C1_2.b("${hour.temperature}\u00b0", androidx.compose.foundation.layout.d_2.s(base, narrowWidth), 0L,
                    Y0.q_2.s(24), null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131028)
                val description = ForecastStrings.precipitation(hour.code)
                if (!(1.0f > 0.0)) {
                    w.a_2.a("invalid weight; must be greater than zero")
                }
                // The description takes the width left over by the fixed 80, 70, 110, 70 and 100
                // columns and can wrap to at most two lines.
                M.C1_2.b(description, LayoutWeightElement(1.0f, true), AppColors.current().muted, Y0.q_2.s(14), null,
                    null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 3072, 3120, 120816)
                M.C1_2.b("Feels like ${hour.feelsLike}", androidx.compose.foundation.layout.d_2.s(base, 110f),
                    AppColors.current().muted, Y0.q_2.s(14), null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3120, 0, 131056)
                M.C1_2.b("\u2614 ${hour.rain}%", androidx.compose.foundation.layout.d_2.s(base, narrowWidth),
                    AppColors.current().accent, Y0.q_2.s(14), null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3120, 0, 131056)
                // The wind unit follows units.fahrenheit: mph when it is set, km/h otherwise.
                M.C1_2.b("\ud83d\udca8 ${hour.wind} ${if (units.fahrenheit) "mph" else "km/h"}",
                    androidx.compose.foundation.layout.d_2.s(base, 100f), AppColors.current().muted, Y0.q_2.s(14), null,
                    null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 3120, 3072, 122864)
                // These close the calls opened by d0 and a0, in reverse order.
                composer.q(true)
                composer.q(false)
            }
        }
    }
}
