/*
 * Draws a small stat widget for one integer amount, with mode choosing between a gauge, a weather
 * icon, a gradient bar, a bare number label and a compass. Mode 2 nests a second instance in mode
 * 3 to put the number on top of its bar. Any mode above 3 falls through to the compass.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.Text
import app.compose.rawOf

// Renders one of several stat widgets for [amount], chosen by [mode].
class StatsPanelContent(
    val amount: Int,
    val mode: Int,
    marker: Byte
) {

    // Always renders the compass; the second argument is ignored.
    constructor(amount: Int, changed: Int) : this(amount, 4, 0)

    @Composable
    operator fun invoke() {
        val b = Modifier
        when (mode) {
            // Each 25 units fill the gauge by one tenth of its range, clamped to at least a tenth.
            // Amount 10 gives 0.4, amount 0 gives 0.1, and 50 or more gives 1.
            0 -> showSmallGauge((amount / 25.0f).coerceIn(0.1f, 1.0f))
            1 -> WeatherBackgrounds.WeatherIcon(
                amount, (
                    b.fillMaxWidth(1.0f)
                ).height(18.dp)
            )

            2 -> {
                val modifier = b.fillMaxWidth(1.0f)
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.CenterStart
                ) {
                    val s1 = Color(4286305161L)
                    val s2 = Color(4294959437L)
                    val s3 = Color(4294930499L)
                    // The bar fill is amount over 200, passed unclamped, so amount 100 gives 0.5.
                    // The three colour stops run left to right on a 44 dp bar.
                    WeatherBackgrounds.GradientBox(
                        amount / 200.0f,
                        listOf(s1, s2, s3),
                        44.dp
                    ) {
                        // Recomposes this class in mode 3, so the label inside the bar matches the
                        // standalone number style.
                        StatsPanelContent(amount, 3, 0).invoke()
                    }
                }
            }

            // Positional arguments for the text call: only the text, the 12 sp size and the
            // semibold weight are set, and the rest keep their defaults.
            3 -> Text(
                amount.toString(), null, 0L, 
                rawOf(12.sp), null, FontWeight.SemiBold, 
                null, 0L, null, 0L, 
                0, false, 0, 0, null, currentComposer, 0, 0, 131030
            )

            else -> showCompass(amount)
        }
    }
}
