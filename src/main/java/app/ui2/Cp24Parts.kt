package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.bottombar.BottomBarContent
import app.compose.rawOf
import app.feed.Channel
import app.feed.CurrencyRates
import app.feed.DayPrayers
import app.feed.ConfigSource
import app.feed.WeatherForecast
import app.ui.MinuteTicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The pieces CP24's screen (WeatherCardContent2) calls with an explicit composer: its colours,
// the parts written from its calls (DateHeader, ClockRow2, forecastSection, InfoPanel, the camera
// label) and one adapter for each built composable it draws.

/** The dark blue of the info band; also the text colour of the "right now" line. */
@JvmField val PanelColor: Long = rawOf(Color(0xFF0B2545))

/** The column of the weather and the clock beside the player. */
@JvmField val StatsBarColor: Long = rawOf(Color(0xFF13315C))

/** The box of the channel's number at the bottom right. */
@JvmField val BadgeBoxColor: Long = rawOf(Color(0xFFC8102E))

/** The number of the channel in the badge box (0: none). */
val Channel.count: Int get() = number

/** The forecast's wind speed, in its unit's (km/h, or mph for °F). */
val WeatherForecast.windSpeed: Int? get() = wind

private val sectionContentCall: @Composable (SectionContent, BoxWithConstraintsScope) -> Unit = { content, scope -> content(scope) }

/**
 * SectionContent as WeatherCardContent2 builds it, as the BoxWithConstraints content it hands to
 * rememberComposableLambda. [sp] sizes no text there (its parts take [dp]); a pick hands the
 * channel to [onClick], the middle section's clicks included.
 */
@Suppress("UNCHECKED_CAST")
fun SectionContent(
    config: ConfigSource, dp: (Float) -> Dp, sp: (Float) -> TextUnit, prayers: DayPrayers?, index: Int, horizontal: Boolean,
    entries: List<*>, rates: CurrencyRates, amount: Double?, channel: Channel?, compact: Boolean, onClick: Function1<*, *>,
): (BoxWithConstraintsScope, Composer, Int) -> Unit {
    val click = onClick as (Channel) -> Unit
    val content = SectionContent(
        config, dp, click, prayers ?: DayPrayers(emptyList()), index, horizontal, entries.filterIsInstance<Channel>(),
        rates, amount, channel ?: Channel("", ""), compact, click,
    )
    return { scope, composer, _ -> (sectionContentCall as ComposableLambda).invoke(content, scope, composer, 0) }
}

private val prayerTimesCardCall: @Composable (Modifier, (Float) -> TextUnit, (Float) -> Dp) -> Unit =
    { modifier, sp, dp -> Box(modifier) { PrayerTimesCard(sp, dp) } }

/** PrayerTimesCard in [modifier], with an explicit composer. */
fun PrayerTimesCard(modifier: Modifier, sp: (Float) -> TextUnit, dp: (Float) -> Dp, composer: Composer, changed: Int) {
    (prayerTimesCardCall as ComposableLambda).invoke(modifier, sp, dp, composer, 0)
}

private val rateListCall: @Composable (Modifier, List<*>, CurrencyRates?, Double?, (Float) -> TextUnit, (Float) -> Dp) -> Unit =
    { modifier, entries, rates, amount, sp, dp -> renderRateList(modifier, entries, rates, amount, sp, dp) }

/** renderRateList with an explicit composer. */
@JvmName("renderRateListWithComposer")
fun renderRateList(modifier: Modifier, entries: List<*>, rates: CurrencyRates?, amount: Double?, sp: (Float) -> TextUnit, dp: (Float) -> Dp, composer: Composer, changed: Int) {
    (rateListCall as ComposableLambda).invoke(modifier, entries, rates, amount, sp, dp, composer, 0)
}

private val currencyRatesCardCall: @Composable (Modifier, CurrencyRates, Double?, (Float) -> Dp) -> Unit =
    { modifier, rates, amount, dp -> CurrencyRatesCard(dp, modifier, rates, amount) {} }

/** CurrencyRatesCard (the base's first four others) with an explicit composer. */
fun CurrencyRatesCard(modifier: Modifier, rates: CurrencyRates, amount: Double?, sp: (Float) -> TextUnit, dp: (Float) -> Dp, composer: Composer, changed: Int) {
    (currencyRatesCardCall as ComposableLambda).invoke(modifier, rates, amount, dp, composer, 0)
}

private val cableCardCall: @Composable (Modifier, (Float) -> Dp) -> Unit =
    { modifier, dp -> TrackListWithTimeout(dp, modifier.padding(dp(8f))) {} }

/** The band's top stories: the stories' titles, the search given ten seconds (TrackListWithTimeout). */
fun renderCableCard(modifier: Modifier, sp: (Float) -> TextUnit, dp: (Float) -> Dp, composer: Composer, changed: Int) {
    (cableCardCall as ComposableLambda).invoke(modifier, dp, composer, 0)
}

private val trackListCall: @Composable (Modifier) -> Unit = { modifier -> BottomBarContent(modifier, false, true) }

/** The footer's top stories: their headlines in one line (the mode screens' BottomBarContent). */
fun TrackList(modifier: Modifier, sp: (Float) -> TextUnit, dp: (Float) -> Dp, composer: Composer, changed: Int) {
    (trackListCall as ComposableLambda).invoke(modifier, composer, 0)
}

private val cameraSectionCall: @Composable (Modifier, @Composable () -> Any?) -> Unit =
    { modifier, content -> CameraSection(modifier, {}, content) }

/** CameraSection (the first traffic cam) with [content] over it, with an explicit composer; its label has its own size. */
@JvmName("CameraSectionWithComposer")
fun CameraSection(modifier: Modifier, sp: (Float) -> TextUnit, content: @Composable () -> Any?, composer: Composer, changed: Int) {
    (cameraSectionCall as ComposableLambda).invoke(modifier, content, composer, 0)
}

object ScreenLambdas {
    /** What the info band's traffic camera shows over its picture: the "TRAFFIC" mark at its foot. */
    @JvmField
    val cameraContent: @Composable () -> Any? = {
        Box(Modifier.fillMaxSize().padding(6.dp), contentAlignment = Alignment.BottomStart) {
            Text("TRAFFIC", color = Color.White, fontWeight = FontWeight.Bold)
        }
    }
}

private val dateHeaderCall: @Composable (WeatherForecast?, (Float) -> TextUnit, (Float) -> Dp) -> Unit = { current, sp, dp ->
    Row(Modifier.fillMaxWidth().padding(dp(8f)), verticalAlignment = Alignment.CenterVertically) {
        Text(SimpleDateFormat("EEEE, MMMM d", Locale.US).format(Date()), Modifier.weight(1f), color = Color.White, fontSize = sp(14f), maxLines = 1)
        if (current != null) Text("${current.temperature}\u00b0${current.unit}", color = Color.White, fontSize = sp(26f), fontWeight = FontWeight.Bold)
    }
}

/** The day's date and, with a forecast, the temperature now. */
fun DateHeader(current: WeatherForecast?, sp: (Float) -> TextUnit, dp: (Float) -> Dp, composer: Composer, changed: Int) {
    (dateHeaderCall as ComposableLambda).invoke(current, sp, dp, composer, 0)
}

private val clockRowCall: @Composable ((Float) -> TextUnit, (Float) -> Dp, Boolean) -> Unit = { sp, dp, use24Hour ->
    val now = remember { mutableStateOf(System.currentTimeMillis()) }
    LaunchedEffect(Unit) { MinuteTicker(now) }
    Text(
        SimpleDateFormat(if (use24Hour) "HH:mm" else "h:mm a", Locale.US).format(Date(now.value)),
        Modifier.padding(horizontal = dp(8f)), color = Color.White, fontSize = sp(34f), fontWeight = FontWeight.Bold,
    )
}

/** The time, kept to the minute; 24-hour with [use24Hour]. R8 put the changed flags and composer first. */
fun ClockRow2(changed: Int, composer: Composer, sp: (Float) -> TextUnit, dp: (Float) -> Dp, use24Hour: Boolean) {
    (clockRowCall as ComposableLambda).invoke(sp, dp, use24Hour, composer, 0)
}

private val forecastSectionCall: @Composable (String?, WeatherForecast?, DayPrayers?, Int, Boolean, (Float) -> TextUnit, (Float) -> Dp) -> Unit =
    { option, current, prayers, index, horizontal, sp, dp ->
        when (option) {
            "Nothing" -> {}
            "Prayer times" -> if (prayers != null) PrayerTimesPanel({}, dp, Modifier.fillMaxWidth(), prayers, index, horizontal)
            // The usual boxes: the forecast's next days, each with its condition and high / low.
            else -> Row(Modifier.fillMaxWidth().padding(dp(6f)), horizontalArrangement = Arrangement.spacedBy(dp(6f))) {
                for (day in current?.days.orEmpty().take(4)) {
                    Column(Modifier.weight(1f)) {
                        Text(day.name, color = Color.White, fontSize = sp(12f), fontWeight = FontWeight.Bold, maxLines = 1)
                        Text(day.icon, color = Color.White, fontSize = sp(10f), maxLines = 1, overflow = TextOverflow.Ellipsis)
                        Text("${day.high}\u00b0 / ${day.low}\u00b0", color = Color.White, fontSize = sp(12f))
                    }
                }
            }
        }
    }

/** The boxes under the clock ([option] of SectionKind.Boxes): the next days' forecast, else the prayers. */
fun forecastSection(
    option: String?, current: WeatherForecast?, prayers: DayPrayers?, index: Int, horizontal: Boolean,
    sp: (Float) -> TextUnit, dp: (Float) -> Dp, composer: Composer, changed: Int,
) {
    (forecastSectionCall as ComposableLambda).invoke(option, current, prayers, index, horizontal, sp, dp, composer, 0)
}

private val infoPanelCall: @Composable (Modifier, String?, List<*>, CurrencyRates, Double?, DayPrayers?, Int, (Float) -> TextUnit, (Float) -> Dp) -> Unit =
    { modifier, option, entries, rates, amount, prayers, index, sp, dp ->
        Box(modifier.padding(horizontal = dp(8f)), contentAlignment = Alignment.CenterStart) {
            when (option) {
                "Nothing" -> {}
                "Prayer times" -> if (prayers != null) PrayerTimesPanel({}, dp, Modifier.fillMaxWidth(), prayers, index, true)
                "Top stories" -> BottomBarContent(Modifier.fillMaxWidth(), false, true)
                // The usual line: what [amount] (1) of the base buys of each currency of [entries].
                else -> if (rates.base.isNotEmpty()) Text(
                    "${amount ?: 1} ${rates.base} = " + entries.joinToString("   ") { code ->
                        "$code ${rates.convert(amount ?: 1.0, code.toString())?.let { String.format(Locale.US, "%.4f", it) } ?: "\u2013"}"
                    },
                    color = Color.White, fontSize = sp(12f), maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

/** The line under the middle section ([option] of SectionKind.Line): the rates, else the prayers (in a row) or the stories. */
fun InfoPanel(
    modifier: Modifier, option: String?, entries: List<*>, rates: CurrencyRates, amount: Double?, prayers: DayPrayers?, index: Int,
    horizontal: Boolean, sp: (Float) -> TextUnit, dp: (Float) -> Dp, composer: Composer, changed: Int,
) {
    (infoPanelCall as ComposableLambda).invoke(modifier, option, entries, rates, amount, prayers, index, sp, dp, composer, 0)
}
