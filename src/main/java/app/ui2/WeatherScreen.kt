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
import app.feed.ForecastStrings
import app.feed.Place
import app.feed.WeatherReport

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
    weatherTab: WeatherTab,
    focusRequester: FocusRequester,
    tabState: MutableState<WeatherTab>,
    onAction: () -> Unit,
    tabs: ArrayList<Any?>,
    focusedTab: MutableIntState,
    tv: Boolean,
    expandedChip: MutableState<Any?>,
    news: MutableState<List<Any?>>,
    pinnedChip: MutableState<Any?>,
    retry: MutableIntState,
    chipAction: MutableState<Any?>,
    loading: State<Boolean>,
    failed: State<Boolean>,
    linkTarget: MutableState<Any?>,
    detailsOpen: MutableState<Boolean>,
    selectedDay: MutableState<Any?>,
    videos: State<List<Any?>>,
    playingVideo: MutableState<Any?>
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.current.background, RectangleShape)
    ) {
        // Drawn first so it sits behind the column; without a report it gets no weather code and
        // falls back to day colouring.
        WeatherBackdrop(weather?.current?.weatherCode, weather?.current?.isDay ?: true, null)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(horizontal = if (wide) 24.dp else 12.dp, vertical = 10.dp)
        ) {
            WeatherHeader(
                weatherLocation,
                todayIndex < weekStart,
                weatherTab,
                wide,
                focusRequester,
                { tabState.value = it },
                onAction,
                null
            )

            LazyRow(
                contentPadding = PaddingValues(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                weatherTabItems(
                    tabs, weather, tv, wide, weekStart, todayIndex, focusedTab,
                    expandedChip, news, pinnedChip, retry, weatherLocation, chipAction
                )
            }

            // weight(1f) gives this box all height left after the header and tabs, keeping the
            // attribution line pinned to the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // With no report yet the area shows status only: a location hint plus either an
                // error with retry or a spinner.
                if (weather == null) {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The location hint is tested separately, so it can show together with the
                        // spinner or the error.
                        if (weatherLocation == null) {
                            Text(
                                "Finding where you are…",
                                color = AppColors.current.text
                            )
                        }
                        // The error shows only after loading has stopped and failed; while a retry
                        // is loading, the spinner returns in its place.
                        if (!loading.value && failed.value) {
                            Text(
                                "The weather can't be reached right now.",
                                color = AppColors.current.text
                            )
                            // The error detail is added only when it has visible text.
                            if (!ForecastStrings.lastError.isBlank()) {
                                Text(
                                    ForecastStrings.lastError,
                                    color = AppColors.current.secondaryText,
                                    fontSize = 12.sp
                                )
                            }
                            // Retry is signalled by incrementing the shared counter, so every
                            // press yields a new value even after repeated failures.
                            Button(
                                onClick = { retry.intValue++ },
                                modifier = Modifier.focusHighlight()
                            ) {
                                RetryLabel()
                            }
                        } else {
                            CircularProgressIndicator(color = AppColors.current.accent)
                        }
                    }
                } else {
                    // Tabs not listed below fall to the else branch and leave the area empty.
                    when (weatherTab) {
                        WeatherTab.Weather ->
                            showCurrentWeather(
                                weather,
                                news.value,
                                wide,
                                { tabState.value = it },
                                { linkTarget.value = it },
                                { detailsOpen.value = true }
                            )
                        WeatherTab.Hourly ->
                            showHourlyStrip(weather)
                        WeatherTab.Week ->
                            showWeekCalendar(weather, wide, { selectedDay.value = it })
                        WeatherTab.TwoWeeks ->
                            showDailyForecast(weather, wide, { selectedDay.value = it })
                        // The Maps callback ignores its argument and stores the whole report as
                        // the link target.
                        WeatherTab.Maps ->
                            showLocationInfo(weather, wide, { linkTarget.value = weather })
                        WeatherTab.News ->
                            showVideoList(news.value, wide, { linkTarget.value = it })
                        WeatherTab.Video ->
                            showWeatherVideos(videos.value, wide, { playingVideo.value = it })
                        else -> {}
                    }
                }

                // Small spinner in the corner while a refresh runs over shown data.
                if (loading.value && weather != null) {
                    // Placed after the content inside the same Box so it draws on top, in the
                    // top-end corner.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(8.dp)
                            .size(22.dp),
                        color = AppColors.current.accent,
                        strokeWidth = 2.dp
                    )
                }
            }

            // Country is null until a report arrives, so the warnings credit appears only for a
            // loaded report whose code is exactly "US".
            val country = weather?.place?.countryCode
            Text(
                "Weather: Open-Meteo.com \u00b7 Radar: RainViewer \u00b7 " +
                    (if (country == "US") "Warnings: US National Weather Service \u00b7 " else "") +
                    "News: Bing News, Google News \u00b7 No ads",
                modifier = Modifier.padding(top = 4.dp),
                color = AppColors.current.secondaryText,
                fontSize = 10.sp
            )
        }
    }
}
