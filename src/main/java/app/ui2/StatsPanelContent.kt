package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.fonts.FontWeights
import app.graphics.Color2
import app.graphics.ColorUtils
import app.lists.CollectionUtils
import app.material.AccentButtonUi
import app.runtime.ComposeStateKt
import app.units.MathUtils
import app.units.TextSizes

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
        // Any mode other than 0 to 3 shows the compass.
        when (mode) {
            // Float division then clamp: 5 gives 0.2, 0 gives 0.1 and 50 gives 1.0.
            0 -> showSmallGauge(MathUtils.clamp(amount / 25.0f, 0.1f, 1.0f))
            1 -> WeatherBackgrounds.WeatherIcon(
                amount, 48, d_2.i(
                    d_2.g(b, 1.0f),
                    18
                )
            )

            2 -> {
                val modifier = d_2.g(b, 1.0f)
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.n
                ) {
                    val s1 = Color2(ColorUtils.argb(4286305161L))
                    val s2 = Color2(ColorUtils.argb(4294959437L))
                    val s3 = Color2(ColorUtils.argb(4294930499L))
                    WeatherBackgrounds.GradientBox(
                        amount / 200.0f,
                        CollectionUtils.asList(arrayOf(s1, s2, s3)),
                        44
                    ) {
                        // The gradient box shows the amount as plain text by reusing mode 3.
                        StatsPanelContent(amount, 3, 0).invoke()
                    }
                }
            }

            3 -> AccentButtonUi.text(
                amount.toString(), null, 0L, 
                TextSizes.sp(12), null, FontWeights.labelWeight, 
                null, 0L, null, 0L, 
                0, false, 0, 0, null
            )

            else -> showCompass(amount, ComposeStateKt.changedFlags(1))
        }
    }
}
