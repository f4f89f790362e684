/*
 * Chooses which composable fills the middle section from the label that
 * config.optionFor(SectionKind.Middle) returns, passing the constructor values through to it. Each
 * branch sizes its child with widthOf, which maps a float to a Dp, and most branches use
 * onItemClick as their action callback. For "Traffic cameras" the layout depends on the
 * BoxWithConstraintsScope the caller passes in. With room to spare it shows a camera view plus a
 * separate prayer-times panel; otherwise it shows one camera view whose overlay shows the prayer
 * times itself. A label matching none of the six branches draws nothing.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.feed.CurrencyRates
import app.feed.DayPrayers
import app.feed.ConfigSource
import app.feed.SectionKind

/**
 * widthOf is used by every branch for padding or sizing; each other value only feeds the branches
 * that draw the composable it belongs to.
 */
class SectionContent(
    private val config: ConfigSource,
    private val widthOf: (Float) -> Dp,
    private val onItemClick: (Channel) -> Unit,
    private val layoutConfig: DayPrayers,
    private val count: Int,
    private val showHeader: Boolean,
    private val items: List<Channel>,
    private val rates: CurrencyRates,
    private val threshold: Double?,
    private val channel: Channel,
    private val compact: Boolean,
    private val onClick: (Channel) -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Matching is on exact label text, so a label spelled any other way falls through and
        // leaves the section empty.
        when (config.optionFor(SectionKind.Middle)) {
            "Markets" -> {
                ItemList(
                    onClick = onItemClick,
                    sp = widthOf,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = widthOf(10f)),
                    items = items,
                )
            }

            "Second channel" -> {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = widthOf(8f)),
                    contentAlignment = Alignment.Center,
                ) {
                    // The sp lambda reuses widthOf's Dp number as sp: if widthOf(14f) were 18.dp,
                    // the card would get 18.sp. The card's own onItemClick gets this class's
                    // onClick, while its onClick gets onItemClick.
                    MediaCard(
                        onClick = onItemClick,
                        sp = { widthOf(it).value.sp },
                        onItemClick = onClick,
                        item = channel,
                        isSelected = compact,
                    )
                }
            }

            "Prayer times" -> {
                // Here the panel spans the full width with no horizontal padding, and showHeader
                // is passed in as its isHorizontal flag.
                PrayerTimesPanel(
                    close = onItemClick,
                    widthDp = widthOf,
                    modifier = Modifier.fillMaxWidth(),
                    config = layoutConfig,
                    channelCount = count,
                    isHorizontal = showHeader,
                )
            }

            "Top stories" -> {
                // No items are passed from this class; only sizing, the modifier and the click
                // callback go in.
                TrackListWithTimeout(
                    sp = widthOf,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = widthOf(10f)),
                    onItemClick = onItemClick,
                )
            }

            "Currency rates" -> {
                // threshold is passed as the card's last value and may be null.
                CurrencyRatesCard(
                    sp = widthOf,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = widthOf(10f)),
                    rates = rates,
                    last = threshold,
                    onShare = onItemClick,
                )
            }

            "Traffic cameras" -> {
                // Stack the prayer times below a 16:9 camera view when enough height is left
                if (scope.maxHeight - scope.maxWidth * 9f / 16f >= widthOf(80f)) {
                    // Same 16:9 height as in the check: maxWidth 360.dp gives 202.5.dp, and with
                    // maxHeight 400.dp that leaves 197.5.dp, enough when widthOf(80f) is no
                    // larger.
                    val cameraHeight = scope.maxWidth * 9f / 16f
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // The overlay hides its prayer times here because the panel below shows
                        // them.
                        CameraSection(
                            modifier = Modifier.fillMaxWidth().height(cameraHeight),
                            trafficCameras = onItemClick,
                            content = {
                                CameraOverlay(
                                    config = layoutConfig,
                                    channelCount = count,
                                    isHorizontal = showHeader,
                                    close = onItemClick,
                                    widthDp = widthOf,
                                    showPrayerTimes = false,
                                )
                            },
                        )
                        // weight(1f) gives the panel whatever height the Column has left under the
                        // camera.
                        PrayerTimesPanel(
                            close = onItemClick,
                            widthDp = widthOf,
                            modifier = Modifier.fillMaxWidth().weight(1f),
                            config = layoutConfig,
                            channelCount = count,
                            isHorizontal = showHeader,
                        )
                    }
                } else {
                    // Without enough room the camera gets no fixed height, and its overlay shows
                    // the prayer times in place of a separate panel.
                    CameraSection(
                        modifier = Modifier.fillMaxWidth(),
                        trafficCameras = onItemClick,
                        content = {
                            CameraOverlay(
                                config = layoutConfig,
                                channelCount = count,
                                isHorizontal = showHeader,
                                close = onItemClick,
                                widthDp = widthOf,
                                showPrayerTimes = true,
                            )
                        },
                    )
                }
            }
        }
    }
}
