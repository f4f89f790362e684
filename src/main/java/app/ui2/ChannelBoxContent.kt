/*
 * Lays out a channel box from the parent's size constraints. It reads the maximum width and height
 * and derives gaps, a 16:9 poster frame size and two scale factors from the compact flag, the
 * layout mode and the style settings. It then places the poster side and the dashboard side in a
 * weighted row, above a translucent header strip of fixed height. All inputs come from constructor
 * values, and invoke must run inside a composition.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.feed.ChannelStyle
import app.feed.SettingsSection
import app.feed.sizeFractions
import app.widgets.ChannelHeaderRow

class ChannelBoxContent(
    private val compact: Boolean,
    private val dpToPx: (Float) -> Dp,
    private val layoutMode: String,
    private val spotName: String,
    private val styleSet: ChannelStyle,
    private val shape: Shape,
    private val sideContent: @Composable () -> Unit,
    private val theme: PlayerTheme,
    private val label: String,
    private val tint: Color,
    private val posterContent: @Composable () -> Unit,
    private val imageSource: PosterSource,
    private val onClick: (Any?) -> Unit,
) {
    /**
     * Called as an operator with the constraints scope, so every size comes from the parent's
     * maxWidth and maxHeight rather than from measuring children.
     */
    @Composable
    operator fun invoke(receiver: BoxWithConstraintsScope) {
        // Compact mode fixes the gaps at 0 and 1 dp; otherwise both go through dpToPx, so they
        // scale with whatever dpToPx applies.
        val outerGap = if (compact) 0.dp else dpToPx(8f)
        val innerGap = if (compact) 1.dp else dpToPx(8f)
        val spotGap = dpToPx(24f)
        val totalW = receiver.maxWidth
        val totalH = receiver.maxHeight
        val big = layoutMode == "Big channel"
        val spotVisible = spotName != "Nothing"
        val availW = totalW - outerGap * 2 - innerGap
        // Height also loses spotGap because the bottom strip is exactly that tall, plus one
        // innerGap between the main row and the strip.
        val availH = totalH - outerGap * 2 - spotGap - innerGap
        // A Size value missing from sizeFractions gives null, and the branches below then fall
        // back to a default chosen by big.
        val sizeFraction = sizeFractions[styleSet[SettingsSection.Size]]
        val bigPanel = (sizeFraction ?: 0f) >= 0.85f
        val usesOfflineArt = big || bigPanel
        // The 16:9 frame takes a share of the width, capped by the height that is left.
        val spotMaxW = if (spotVisible) {
            // Below the frame, one more innerGap and a caption area of 72 units (usesOfflineArt)
            // or 86 units are reserved.
            val frameH = availH - innerGap - if (usesOfflineArt) dpToPx(72f) else dpToPx(86f)
            // Example: availW 976, no fraction and big false give a width share of 732; if frameH
            // is 360, the height cap is 640, so the frame is 640 wide.
            minOf(availW * (sizeFraction ?: if (big) 0.85f else 0.75f), frameH * 16f / 9f)
        } else {
            // Without a spot, the whole remaining height caps the frame, and the default width
            // shares are larger (0.88 or 0.8).
            minOf(availH * 16f / 9f, availW * (sizeFraction ?: if (big) 0.88f else 0.8f))
        }
        val spotMaxH = spotMaxW * 9f / 16f
        val availGap = availW - spotMaxW
        // Text scale compares the side panel's width with 34% of availW; for example, 195.2 /
        // 331.84 is about 0.59, which is clamped up to 0.70.
        val infoScale = (availGap / (availW * 0.34f)).coerceIn(0.70f, 1.0f)
        // Image scale compares the height left under the frame with 110 units, clamped to
        // 0.72..1.0.
        val imageScale = ((availH - innerGap - spotMaxH) / dpToPx(110f))
            .coerceIn(0.72f, 1.0f)
        // Keeps, in order, the Spot1 to Spot4 settings whose value is not "Nothing", as (section,
        // value) pairs.
        val hasRight = listOf(SettingsSection.Spot1, SettingsSection.Spot2, SettingsSection.Spot3,
            SettingsSection.Spot4).map { it to styleSet[it] }.filter { it.second != "Nothing" }
        Column(
            Modifier.fillMaxSize().padding(outerGap),
            verticalArrangement = Arrangement.spacedBy(innerGap),
        ) {
            Row(
                Modifier.fillMaxWidth().weight(1f),
                horizontalArrangement = Arrangement.spacedBy(innerGap),
            ) {
                // Only this exact mode string puts the dashboard first; every other mode, "Big
                // channel" included, puts the poster first.
                if (layoutMode == "Panel on the left") {
                    PrayerDashboardSide(availGap, innerGap, hasRight, sideContent, theme, infoScale)
                    PosterSide(spotMaxW, innerGap, spotVisible, shape,
                        label, dpToPx, tint, sideContent,
                        spotName, theme, imageScale, posterContent, imageSource, onClick)
                } else {
                    PosterSide(spotMaxW, innerGap, spotVisible, shape,
                        label, dpToPx, tint, sideContent,
                        spotName, theme, imageScale, posterContent, imageSource, onClick)
                    PrayerDashboardSide(availGap, innerGap, hasRight, sideContent, theme, infoScale)
                }
            }
            // The strip has a tint accent bar of 4 units at its start, and the header row fills
            // the rest.
            Row(
                Modifier.fillMaxWidth().height(spotGap).clip(shape)
                    .background(Color.Black.copy(alpha = 0.55f)),
            ) {
                Box(Modifier.width(dpToPx(4f)).fillMaxHeight().background(tint))
                Box(Modifier.weight(1f).fillMaxHeight().padding(horizontal = dpToPx(12f))) {
                    ChannelHeaderRow(Modifier.fillMaxSize(), false, true)
                }
            }
        }
    }
}
