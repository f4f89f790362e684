/*
 * Draws the weather screen as layers: a themed full-size backdrop, then a column holding the
 * header card, a horizontal tab row, a content area that takes the remaining height, and a credits
 * footer. Every piece of state arrives from the caller as a State or MutableState holder. The
 * screen only reads those holders or writes them from callbacks, so the caller owns fetching,
 * navigation and dialogs. While no report exists, the content area shows status text with a retry
 * button or a spinner; otherwise the selected HomeTab decides what fills it.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.ArticleLink
import app.feed.ForecastStrings
import app.feed.HomeTab
import app.feed.NewsStory
import app.feed.Place
import app.feed.WeatherReport
import app.ui.ActionDispatcher
import app.ui.TryAgainLabel

/**
 * Weather screen body: backdrop, header, tab row, the selected tab's content
 * and the data attribution line.
 */
@Composable
fun weatherScreen(
    weather: WeatherReport?,
    wide: Boolean,
    weatherLocation: Place?,
    todayIndex: Int,
    weekStart: Int,
    weatherTab: HomeTab,
    focusRequester: FocusRequester,
    tabState: MutableState<String>,
    onAction: () -> Unit,
    tabs: List<Place>,
    focusedTab: MutableIntState,
    tv: Boolean,
    expandedChip: MutableState<WeatherReport?>,
    news: MutableState<List<NewsStory>>,
    pinnedChip: MutableState<Boolean>,
    retry: MutableIntState,
    chipAction: MutableState<Place?>,
    loading: State<Boolean>,
    failed: State<Boolean>,
    linkTarget: MutableState<Pair<String, String>?>,
    detailsOpen: MutableState<Boolean>,
    selectedDay: MutableState<String?>,
    videos: State<List<NewsStory>?>,
    playingVideo: MutableState<ArticleLink?>
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeManager.currentTheme().background, RectangleShape)
    ) {
        // With no report the weather code is null and the day flag falls back to true, so the
        // backdrop uses its daytime form.
        WeatherBackgrounds.WeatherBackground(weather?.current?.code, weather?.current?.day ?: true, Modifier)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(horizontal = if (wide) 24.dp else 12.dp, vertical = 10.dp)
        ) {
            // The second argument is a comparison; for example todayIndex 2 and weekStart 3 pass
            // true. Tab switches from the header store the tab's name string in tabState, not the
            // enum value.
            showExpandableCard(
                weatherLocation,
                todayIndex < weekStart,
                weatherTab,
                wide,
                focusRequester,
                { tabState.value = it.name },
                onAction,
                null
            )

            LazyRow(
                contentPadding = PaddingValues(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The tab row gets the same retry counter that the error button bumps, and the
                // same news holder the content area reads, so changes from either place reach
                // both.
                weatherTabItems(
                    tabs, weather, tv, wide, weekStart, todayIndex, focusedTab,
                    expandedChip, news, pinnedChip, retry, weatherLocation, chipAction
                )
            }

            // weight(1f) gives this box the height left between the tab row and the footer, which
            // keeps the footer at the bottom of the column.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                if (weather == null) {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // This check is separate from the error/spinner branch below, so the
                        // location message can appear together with either of them.
                        if (weatherLocation == null) {
                            Text(
                                "Finding where you are…",
                                color = ThemeManager.currentTheme().onBackground
                            )
                        }
                        // The failure message appears only after loading has stopped. When loading
                        // is true, or when both flags are false (for example before a first
                        // result), the spinner shows instead.
                        if (!loading.value && failed.value) {
                            Text(
                                "The weather can't be reached right now.",
                                color = ThemeManager.currentTheme().onBackground
                            )
                            // The detail line is added only when the last error text is not blank.
                            if (!ForecastStrings.lastError.isBlank()) {
                                Text(
                                    ForecastStrings.lastError,
                                    color = ThemeManager.currentTheme().onSurfaceVariant,
                                    fontSize = 12.sp
                                )
                            }
                            // retry is a counter rather than a flag, so every press yields a new
                            // value even when the previous retry failed in the same way.
                            Button(
                                onClick = { retry.intValue++ },
                                modifier = Modifier.focusHighlight()
                            ) {
                                TryAgainLabel()
                            }
                        } else {
                            CircularProgressIndicator(color = ThemeManager.currentTheme().accent)
                        }
                    }
                } else {
                    // Any other tab value leaves the content area empty.
                    when (weatherTab) {
                        // Link taps store the article as a (title, link) pair, and the details
                        // callback only raises detailsOpen.
                        HomeTab.Weather ->
                            showAlerts(
                                weather,
                                news.value,
                                wide,
                                { tabState.value = it.name },
                                { linkTarget.value = Pair(it.title, it.link) },
                                { detailsOpen.value = true }
                            )
                        HomeTab.Hourly ->
                            showHourlyStrip(weather)
                        // The Week and TwoWeeks views both report the chosen day into the same
                        // selectedDay holder.
                        HomeTab.Week ->
                            showHourlyToggle(weather, wide, { selectedDay.value = it })
                        HomeTab.TwoWeeks ->
                            showFeelsCard(weather, wide, { selectedDay.value = it })
                        // The Maps callback opens the report's rain map full screen as the link
                        // target.
                        HomeTab.Maps ->
                            showRadarCard(weather, wide, { ActionDispatcher(22, weather, linkTarget).invoke() })
                        HomeTab.News ->
                            showVideoList(news.value, wide, { linkTarget.value = Pair(it.title, it.link) })
                        // ArticleLink takes the link first and the title second, the reverse of
                        // the (title, link) pairs stored in linkTarget.
                        HomeTab.Video ->
                            showWeatherVideos(videos.value, wide, { playingVideo.value = ArticleLink(it.link, it.title) })
                        else -> {}
                    }
                }

                // Small spinner in the corner while a refresh runs over shown data.
                if (loading.value && weather != null) {
                    // Drawn after the tab content inside the same Box, so it sits on top of that
                    // content at the top-end corner.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(8.dp)
                            .size(22.dp),
                        color = ThemeManager.currentTheme().accent,
                        strokeWidth = 2.dp
                    )
                }
            }

            // The comparison is an exact match on "US". A missing report or country gives null,
            // which also leaves the warnings credit out of the footer.
            val country = weather?.place?.country
            Text(
                "Weather: Open-Meteo.com \u00b7 Radar: RainViewer \u00b7 " +
                    (if (country == "US") "Warnings: US National Weather Service \u00b7 " else "") +
                    "News: Bing News, Google News \u00b7 No ads",
                modifier = Modifier.padding(top = 4.dp),
                color = ThemeManager.currentTheme().onSurfaceVariant,
                fontSize = 10.sp
            )
        }
    }
}
