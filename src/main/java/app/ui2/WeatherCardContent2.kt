package app.ui2

import androidx.compose.foundation.layout.LayoutWeightElement
import app.feed.CurrencyRates
import app.feed.DayPrayers
import app.feed.WeatherForecast
import app.feed.Channel
import app.feed.ConfigSource
import app.feed.SectionKind
import java.util.Locale

class WeatherCardContent2(
    val dpConverter: (Float) -> Y0.f,
    val section: String,
    val spConverter: (Float) -> Y0.p_2,
    val iconContent: Y.f,
    val resources: ConfigSource,
    val axisConfig: CurrencyRates,
    val maxValue: Double?,
    val entries: List<*>,
    val showChart: Boolean,
    val current: WeatherForecast?,
    val isMetric: Boolean,
    val summary: DayPrayers?,
    val index: Int,
    val updatedLabel: String?,
    val detail: Channel?,
    val showDivider: Boolean,
    val onClick: Function1<*, *>,
    val badge: Channel?
) : Function3<androidx.compose.foundation.layout.c_2, Q.o_2, Int, Unit> {
    override fun invoke(scope: androidx.compose.foundation.layout.c_2, composer: Q.o_2, changedFlags: Int) {
        val boxAlignment = c0.c_2.k
        val smallPadding = 3.0f
        val largePadding = 8.0f
        var changed = changedFlags
        // Bit 4 records that the scope changed and bit 2 that it is unchanged, so the skip test on
        // the next line can tell them apart.
        if ((changed and 6) == 0) changed = changed or (if (composer.h(scope)) 4 else 2)
        // When the flags show nothing changed and skipping is allowed, the else branch skips the
        // whole card instead of laying it out again.
        if (composer.R(changed and 1, (changed and 19) != 18)) {
            // The footer row and the bottom row both use this height.
            val barHeight = dpConverter(30.0f).k
            // The footer row is dropped when section is "Nothing", so only the bottom row's height
            // is reserved. Otherwise both bars count, for example 30 + 30 = 60.
            val topBarsHeight = barHeight * (if (section == "Nothing") 1 else 2)
            // The poster keeps a 16:9 ratio and takes at most three quarters of the width
            val posterWidth = Z4.a_2.z(Y0.f(scope.c() * 0.75f), Y0.f((scope.b() - topBarsHeight - dpConverter(75.0f).k) * 16.0f / 9.0f)).k
            // A 16:9 poster that is 640 wide is 360 tall.
            val posterHeight = posterWidth * 9.0f / 16.0f
            // The poster, the info area and the reserved bars together make up the full height of
            // the scope.
            val infoHeight = scope.b() - topBarsHeight - posterHeight
            // Sizes shrink down to 70% as the poster takes more of the width
            val scale = Y0.m_2.i((scope.c() - posterWidth) / (scope.c() * 0.36f), 0.7f, 1.0f)
            // The scaled sp mapper is rebuilt only when spConverter or scale changes. Otherwise
            // the stored one is reused across recompositions.
            val spChanged = composer.h(spConverter) or composer.e(scale)
            var spMapper = composer.O()
            val emptySlot = Q.k_2.a
            // An empty slot means this is the first composition, so a mapper must be created even
            // though nothing reports a change.
            if (spChanged || spMapper == emptySlot) {
                spMapper = ScaledFloatMapper(spConverter, scale, 0)
                composer.k0(spMapper)
            }
            val scaledSp = spMapper as (Float) -> Y0.p_2

            // This follows the same rule as the sp mapper and uses its own slot. The order of the
            // two slots must stay fixed between compositions.
            val dpChanged = composer.h(dpConverter) or composer.e(scale)
            var dpMapper = composer.O()
            if (dpChanged || dpMapper == emptySlot) {
                dpMapper = ScaledFloatMapper(dpConverter, scale, 1)
                composer.k0(dpMapper)
            }
            val scaledDp = dpMapper as (Float) -> Y0.f
            val modifier = c0.o_2.b
            val columnModifier = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
            val alignH = v.h_2.c
            val alignV = c0.c_2.w
            val boxMod = v.s.a(alignH, alignV, composer, 0)
            val localDensity = composer.P
            val compositionLocal = composer.n()
            val composed = c0.a_2.c(composer, columnModifier)
            val getConstructor = B0.k_2.b
            composer.d0()
            if (composer.O) composer.m(getConstructor) else composer.n0()
            Q.b_2.H(composer, B0.k_2.f, boxMod)
            Q.b_2.H(composer, B0.k_2.e, compositionLocal)
            val setCompositeKeyHash = B0.k_2.g
            if (composer.O || !(composer.O() == localDensity)) n.a_2.w(localDensity, composer, localDensity, setCompositeKeyHash)
            Q.b_2.H(composer, B0.k_2.d, composed)
            val mod2 = androidx.compose.foundation.layout.d_2.g(modifier, 1.0f)
            val colScopeCompose = v.u_2.a
            val col1 = n.a_2.B(colScopeCompose, mod2, 1.0f)
            val rowArrangement = v.h_2.a
            val alignV2 = c0.c_2.t
            val colBoxMod = v.e0_2.a(rowArrangement, alignV2, composer, 0)
            val localDensity2 = composer.P
            val compositionLocal2 = composer.n()
            val composed2 = c0.a_2.c(composer, col1)
            composer.d0()
            if (composer.O) composer.m(getConstructor) else composer.n0()
            Q.b_2.H(composer, B0.k_2.f, colBoxMod)
            Q.b_2.H(composer, B0.k_2.e, compositionLocal2)
            if (composer.O || !(composer.O() == localDensity2)) n.a_2.w(localDensity2, composer, localDensity2, setCompositeKeyHash)
            Q.b_2.H(composer, B0.k_2.d, composed2)
            // The poster column is exactly posterWidth wide and fills the height.
            val mod3 = androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.d_2.s(modifier, posterWidth), 1.0f)
            val boxMod2 = v.s.a(alignH, alignV, composer, 0)
            val localDensity3 = composer.P
            val compositionLocal3 = composer.n()
            val composed3 = c0.a_2.c(composer, mod3)
            composer.d0()
            if (composer.O) composer.m(getConstructor) else composer.n0()
            Q.b_2.H(composer, B0.k_2.f, boxMod2)
            Q.b_2.H(composer, B0.k_2.e, compositionLocal3)
            if (composer.O || !(composer.O() == localDensity3)) n.a_2.w(localDensity3, composer, localDensity3, setCompositeKeyHash)
            Q.b_2.H(composer, B0.k_2.d, composed3)
            val posterMod = androidx.compose.foundation.layout.d_2.i(androidx.compose.foundation.layout.d_2.s(modifier, posterWidth), posterHeight)
            iconContent.d(posterMod, composer, 0)
            // The info area takes the height the poster leaves over, so it shrinks as the poster
            // grows.
            val infoMod = androidx.compose.foundation.layout.d_2.i(androidx.compose.foundation.layout.d_2.g(modifier, 1.0f), infoHeight)
            val infoBg = androidx.compose.foundation.a_2.b(infoMod, PanelColor, j0.K.a)
            val infoAlignH = v.h_2.a
            val infoAlignV = c0.c_2.t
            val infoColAlign = v.e0_2.a(infoAlignH, infoAlignV, composer, 0)
            val infoDensity = composer.P
            val infoLocal = composer.n()
            val infoComposed = c0.a_2.c(composer, infoBg)
            composer.d0()
            if (composer.O) composer.m(getConstructor) else composer.n0()
            Q.b_2.H(composer, B0.k_2.f, infoColAlign)
            Q.b_2.H(composer, B0.k_2.e, infoLocal)
            if (composer.O || !(composer.O() == infoDensity)) n.a_2.w(infoDensity, composer, infoDensity, setCompositeKeyHash)
            Q.b_2.H(composer, B0.k_2.d, infoComposed)
            // The band content is weighted to fill whatever width the camera section does not
            // take.
            val rowMod = androidx.compose.foundation.layout.d_2.c(LayoutWeightElement(1.0f, true), 1.0f)
            // Each option opens a group with its own key, so changing the option replaces the
            // content instead of reusing the previous one's state.
            when (resources.optionFor(SectionKind.Band)) {
                "Markets" -> {
                    composer.a0(-388691983)
                    // Here the rate list gets no axis config or max value, unlike the footer list.
                    renderRateList(rowMod, entries, null, null, spConverter, dpConverter, composer, 3456)
                    composer.q(false)
                }
                "Prayer times" -> {
                    composer.a0(-388696864)
                    PrayerTimesCard(rowMod, spConverter, dpConverter, composer, 0)
                    composer.q(false)
                }
                "Top stories" -> {
                    composer.a0(-388699072)
                    renderCableCard(rowMod, spConverter, dpConverter, composer, 0)
                    composer.q(false)
                }
                "Currency rates" -> {
                    composer.a0(-388694549)
                    CurrencyRatesCard(rowMod, axisConfig, maxValue, spConverter, dpConverter, composer, 0)
                    composer.q(false)
                }
                else -> { composer.a0(-388689708); v.n_2.a(rowMod, composer, 0); composer.q(false) }
            }
            if (showChart) {
                composer.a0(835600209)
                // The camera section keeps 16:9 against the info height, so an info height of 180
                // gives a width of 320.
                CameraSection(androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.d_2.s(modifier, infoHeight * 16.0f / 9.0f), 1.0f), spConverter, ScreenLambdas.cameraContent, composer, 384)
            } else composer.a0(775545428)
            composer.q(false)
            // This closes the info column and the poster box, returning to the row.
            composer.q(true); composer.q(true)
            val statsMod = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
            val statsBg = androidx.compose.foundation.a_2.b(statsMod, StatsBarColor, j0.K.a)
            val statsColAlign = v.s.a(alignH, alignV, composer, 0)
            val statsDensity = composer.P
            val statsLocal = composer.n()
            val statsComposed = c0.a_2.c(composer, statsBg)
            composer.d0()
            if (composer.O) composer.m(getConstructor) else composer.n0()
            Q.b_2.H(composer, B0.k_2.f, statsColAlign)
            Q.b_2.H(composer, B0.k_2.e, statsLocal)
            if (composer.O || !(composer.O() == statsDensity)) n.a_2.w(statsDensity, composer, statsDensity, setCompositeKeyHash)
            Q.b_2.H(composer, B0.k_2.d, statsComposed)
            DateHeader(current, scaledSp, scaledDp, composer, 0)
            ClockRow2(6, composer, scaledSp, scaledDp, isMetric)
            forecastSection(resources.optionFor(SectionKind.Boxes), current, summary, index, isMetric, scaledSp, scaledDp, composer, 24576)

            // Humidity and wind are truncated, so 64.8 becomes 64. Feels-like is shown as stored.
            val statsText = J4.o_2.m0(J4.m_2.b0(arrayOf(
                if (current != null) "Feels ${current.feelsLike}°" else null,
                current?.humidity?.let { "Humidity ${it.toInt()}%" },
                current?.windSpeed?.let { "Wind ${it.toInt()} ${if (current.unit == "F") "mph" else "km/h"}" }
            )), "   ·   ", null, null, null, 62)
            M.C1_2.b(statsText, androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.g(modifier, 1.0f), StatsBarColor, j0.K.a), scaledDp(largePadding).k, scaledDp(smallPadding).k), j0.s.e, scaledSp(10.0f).a, null, null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 384, 3072, 122864)
            // Locale.ROOT keeps the upper-casing independent of the device locale. A null label
            // leaves just "RIGHT NOW".
            M.C1_2.b(((updatedLabel?.plus(" ") ?: "") + "right now").uppercase(Locale.ROOT), androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.g(modifier, 1.0f), j0.s.e, j0.K.a), scaledDp(largePadding).k, scaledDp(smallPadding).k), PanelColor, scaledSp(13.0f).a, null, Q0.u_2.t, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 196992, 3120, 120784)
            val sectionMod = n.a_2.B(colScopeCompose, androidx.compose.foundation.layout.d_2.g(modifier, 1.0f), 1.0f)
            v.b_2.a(androidx.compose.foundation.a_2.b(sectionMod, ThemeManager.currentTheme().surface, j0.K.a), null, false, Y.l_2.e(-818605275, SectionContent(resources, scaledDp, scaledSp, summary, index, isMetric, entries, axisConfig, maxValue, detail, showDivider, onClick), composer), composer, 3072, 6)
            InfoPanel(androidx.compose.foundation.layout.d_2.i(androidx.compose.foundation.layout.d_2.g(modifier, 1.0f), scaledDp(28.0f).k), resources.optionFor(SectionKind.Line), entries, axisConfig, maxValue, summary, index, isMetric, scaledSp, scaledDp, composer, 12582912)
            // This closes the stats column and the row beside the poster.
            composer.q(true); composer.q(true)
            // Any section other than "Nothing" gets a footer. "Top stories" shows tracks and every
            // other section shows the rate list with axis data.
            if (section != "Nothing") {
                composer.a0(-1914723728)
                val footerMod = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.i(androidx.compose.foundation.layout.d_2.g(modifier, 1.0f), barHeight), ThemeManager.currentTheme().surface, j0.K.a)
                val footerAlign = v.n_2.d(boxAlignment, false)
                val footerHash = composer.P
                val footerLocals = composer.n()
                val footerComposed = c0.a_2.c(composer, footerMod)
                composer.d0()
                if (composer.O) composer.m(getConstructor) else composer.n0()
                Q.b_2.H(composer, B0.k_2.f, footerAlign)
                Q.b_2.H(composer, B0.k_2.e, footerLocals)
                if (composer.O || !(composer.O() == footerHash)) n.a_2.w(footerHash, composer, footerHash, setCompositeKeyHash)
                Q.b_2.H(composer, B0.k_2.d, footerComposed)
                if (section == "Top stories") { composer.a0(2012575731); TrackList(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), spConverter, dpConverter, composer, 6); composer.q(false) }
                else { composer.a0(2012577860); renderRateList(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), entries, axisConfig, maxValue, spConverter, dpConverter, composer, 6); composer.q(false) }
                composer.q(true)
            } else composer.a0(-1978855722)
            composer.q(false)
            val bottomRowMod = androidx.compose.foundation.layout.d_2.i(androidx.compose.foundation.layout.d_2.g(modifier, 1.0f), barHeight)
            val bottomRowAlign = v.e0_2.a(rowArrangement, alignV2, composer, 0)
            val bottomHash = composer.P
            val bottomLocals = composer.n()
            val bottomComposed = c0.a_2.c(composer, bottomRowMod)
            composer.d0()
            if (composer.O) composer.m(getConstructor) else composer.n0()
            Q.b_2.H(composer, B0.k_2.f, bottomRowAlign)
            Q.b_2.H(composer, B0.k_2.e, bottomLocals)
            if (composer.O || !(composer.O() == bottomHash)) n.a_2.w(bottomHash, composer, bottomHash, setCompositeKeyHash)
            Q.b_2.H(composer, B0.k_2.d, bottomComposed)
            // The weighted box takes the width left beside the fixed 56-wide badge box.
            val discMod = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.c(LayoutWeightElement(1.0f, true), 1.0f), ThemeManager.currentTheme().background, j0.K.a), dpConverter(12.0f).k, 0.0f, 2)
            val discAlign = v.n_2.d(boxAlignment, false)
            val discHash = composer.P
            val discLocals = composer.n()
            val discComposed = c0.a_2.c(composer, discMod)
            composer.d0()
            if (composer.O) composer.m(getConstructor) else composer.n0()
            Q.b_2.H(composer, B0.k_2.f, discAlign)
            Q.b_2.H(composer, B0.k_2.e, discLocals)
            if (composer.O || !(composer.O() == discHash)) n.a_2.w(discHash, composer, discHash, setCompositeKeyHash)
            Q.b_2.H(composer, B0.k_2.d, discComposed)
            y4.b_2.h(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), true, true, 0L, null, false, 0.0f, composer, 438, 120)
            composer.q(true)
            val linkMod = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.d_2.s(modifier, dpConverter(56.0f).k), 1.0f), BadgeBoxColor, j0.K.a)
            val linkAlign = v.n_2.d(c0.c_2.o, false)
            val linkHash = composer.P
            val linkLocals = composer.n()
            val linkComposed = c0.a_2.c(composer, linkMod)
            composer.d0()
            if (composer.O) composer.m(getConstructor) else composer.n0()
            Q.b_2.H(composer, B0.k_2.f, linkAlign)
            Q.b_2.H(composer, B0.k_2.e, linkLocals)
            if (composer.O || !(composer.O() == linkHash)) n.a_2.w(linkHash, composer, linkHash, setCompositeKeyHash)
            Q.b_2.H(composer, B0.k_2.d, linkComposed)
            // Only a positive count is shown
            val badgeText = badge?.count?.takeIf { it > 0 }?.toString() ?: ""
            // A missing, zero or negative count gives empty text, but the badge box is still
            // drawn.
            M.C1_2.b(badgeText, null, j0.s.e, spConverter(18.0f).a, null, Q0.u_2.t, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196992, 0, 131026)
            S.f.N(composer, true, true, true)
        } else composer.U()
    }
}
