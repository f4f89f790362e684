/*
 * Lays out a home screen inside a BoxWithConstraints: it reads the available width and height,
 * derives a video size and two scale factors from them, and then composes a top row, a bottom row
 * of tiles and a bottom bar. The top row holds a video stage and a column of three tiles. The
 * stage stacks the header, an optional next-prayer notice and an optional live channel inset. All
 * sizes are computed as plain dp floats, so the spacing subtracted in the arithmetic has to match
 * the padding and spacing applied to the Column and Rows below.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.core.math.MathUtils
import app.bottombar.BottomBarContent
import kotlin.math.min

class HomeScreenContent(
    val dp: (Float) -> Dp,
    val shape: Shape,
    val headerEl: @Composable (Modifier) -> Unit,
    val prayerData: SectionState,
    val sp: (Float) -> TextUnit,
    val onAction: (Any) -> Unit,
    val tileEl: @Composable (String, String, String, Modifier, SectionKey, Float, Boolean) -> Unit,
    val tileStyle: SectionKey
) {

    @Composable
    operator fun invoke(scope: androidx.compose.foundation.layout.BoxWithConstraintsScope) {

        // maxWidth.value is the width as a bare dp number, so all layout math below works in dp
        // floats.
        val viewportW = scope.maxWidth.value
        val viewportH = scope.maxHeight.value

        // ── layout constants ─────────────────────────────────────────────────
        val gap  = 12f
        val pad  = 10f
        // Rows and columns are spaced with gapDp, which comes from pad, while gap is used only for
        // the notice's top padding and the bottom bar's side padding.
        val gapDp = dp(pad).value
        val notchH = 24f

        // ── video ────────────────────────────────────────────────────────────
        val availW   = (viewportW - 3 * gapDp) * 0.66f
        // The width cap is 1.25 × availW (800.25 in the example), so height is usually the binding
        // limit.
        val stageW   = availW * 1.25f
        val headerH  = dp(64f).value
        // Subtracts four gaps (top and bottom padding plus the two spacings between the Column's
        // three children), the bottom bar's height and headerH.
        val availH   = viewportH - 4 * gapDp - dp(notchH).value - headerH
        // Takes the smaller of the width cap and the width a 16:9 frame of height availH would
        // need; with availH 400 that is 711.1, so videoW is 711.1 and videoH is 400.
        val videoW   = min(stageW, availH * 16f / 9f)
        val videoH   = videoW * 9f / 16f

        // ── right column flex ────────────────────────────────────────────────
        val rightColFlex     = viewportW - 3 * gapDp - videoW
        // Height left for the bottom row once the video and bar are placed, which is what the
        // bottom Row's weight(1f) fills.
        val liveCeremonyFlex = viewportH - 4 * gapDp - dp(notchH).value - videoH
        // Compares the right column's width with its nominal 34% share; 258.9 / 329.8 ≈ 0.785
        // stays as is, while anything narrower than 70% is held at 0.70.
        val videoTimeScale   = MathUtils.clamp(rightColFlex / ((viewportW - 3 * gapDp) * 0.34f), 0.70f, 1.00f)
        // Bottom-row scale is the leftover height relative to dp(135f), kept within 0.72..1.00.
        val rightScale       = MathUtils.clamp(liveCeremonyFlex / dp(135f).value, 0.72f, 1.00f)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(gapDp.dp),
            verticalArrangement = Arrangement.spacedBy(gapDp.dp)
        ) {

            // ── top row: video + right column ────────────────────────────
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(videoH.dp),
                horizontalArrangement = Arrangement.spacedBy(gapDp.dp)
            ) {

                // video stage
                Box(
                    modifier = Modifier
                        .width(videoW.dp)
                        .fillMaxHeight()
                        .clip(shape)
                ) {
                    // Drawn first so the Box stacks the notice and inset on top of the header.
                    headerEl(Modifier.fillMaxSize())

                    // Next-prayer notice, shown 1–10 minutes ahead
                    val abs = prayerData.dayPrayers?.prayers ?: emptyList()
                    // A null day schedule becomes an empty list, and the second value of the
                    // result is shown as minutes.
                    val nxt = findNextPrayer(prayerData.now, abs)
                    // The range is inclusive, so 1 and 10 show the notice while 0 or 11 hide it.
                    if (nxt != null && nxt.second in 1..10) {
                        Text(
                            text = "🕌  ${normalizePrayerName(nxt.first.name)} in ${nxt.second} min",
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(top = dp(gap))
                                .background(ThemeManager.currentTheme().accent, CircleShape)
                                .padding(horizontal = dp(16f), vertical = dp(6f)),
                            color = Color.Black,
                            fontSize = sp(14f),
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // Live channel inset
                    prayerData.channel?.let { ch ->
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(dp(pad))
                                .width((videoW * 0.3f).dp)
                                .clip(RoundedCornerShape(dp(8f)))
                                .border(2.dp, Color.White.copy(alpha = 0.8f), RoundedCornerShape(dp(8f)))
                        ) {
                            // Passes a no-op lambda for MediaCard's fourth parameter and forwards
                            // onAction.
                            MediaCard(ch, prayerData.isPlaying, sp, { _ -> }, onAction)
                        }
                    }
                }

                // right column
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(gapDp.dp)
                ) {
                    // The three right tiles share videoTimeScale, and their weights 1, 1 and 1.4
                    // split the column's height after spacing, so the last tile gets 1.4/3.4,
                    // about 41%.
                    tileEl("home:r1", "Top right tile", "Clock", Modifier.fillMaxWidth().weight(1f), tileStyle, videoTimeScale, false)
                    tileEl("home:r2", "Middle right tile", "Weather", Modifier.fillMaxWidth().weight(1f), tileStyle, videoTimeScale, false)
                    tileEl("home:r3", "Lower right tile", "Prayer times", Modifier.fillMaxWidth().weight(1.4f), tileStyle, videoTimeScale, false)

                }

            }

            // bottom row of tiles
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalArrangement = Arrangement.spacedBy(gapDp.dp)
            ) {
                // Weights 2:1:1 give the first tile half the row's width, and only this tile
                // passes true as its last argument.
                tileEl("home:b1", "Bottom left tile", "Top stories", Modifier.weight(2f).fillMaxHeight(), tileStyle, rightScale, true)
                tileEl("home:b2", "Bottom middle tile", "Markets", Modifier.weight(1f).fillMaxHeight(), tileStyle, rightScale, false)
                tileEl("home:b3", "Bottom right tile", "Currency rates", Modifier.weight(1f).fillMaxHeight(), tileStyle, rightScale, false)

            }

            // bottom bar
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dp(notchH))
                    .clip(shape)
                    .background(Color.Black.copy(alpha = 0.4f))
                    .padding(horizontal = dp(gap))
            ) {
                // The bar's height dp(notchH) is the same notch term subtracted in availH and
                // liveCeremonyFlex.
                BottomBarContent(Modifier.fillMaxSize(), false, true)
            }

        }

    }

}
