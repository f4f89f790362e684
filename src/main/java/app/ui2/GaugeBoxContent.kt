package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.compose.LocalTypography
import app.compose.layout
import app.compose.wrapContentSize

internal class GaugeBoxContent(
    private val padding: Dp,
    private val label: String,
) {
    @Composable
    fun render(scope: BoxWithConstraintsScope) {
        // Despite its name, this is the box's maximum width in pixels, used as the Animatable's
        // starting value.
        val density = scope.constraints.maxWidth.toFloat()
        // 90 pixels expressed in dp for the current screen density.
        val arcDp = with(LocalDensity.current) { 90.toDp() }
        val rawSweep = remember { mutableIntStateOf(0) }
        val arcStrokePx = remember { Animatable(density) }
        // The animation restarts whenever the counter changes.
        LaunchedEffect(
            rawSweep.intValue,
            remember(arcStrokePx, density, arcDp) {
                // Rebuilt only when the Animatable, width or dp value changes; only the counter
                // restarts the effect.
                ProgressAnimation(arcStrokePx, density, arcDp, rawSweep, null)
            },
        )
        val accentRingColor = White
        val pipCount = (LocalTypography.current as Typography).titleLarge
        val shape = FontWeight.Bold
        val arcGap = Alignment.CenterStart
        val baseModifier = wrapContentSize(
            with(scope) { Modifier.align(arcGap) }.padding(bottom = padding),
        )
        val rotatedModifier = layout(
            baseModifier,
            remember { LayoutCallbacks(0, rawSweep) },
        )
        // Remembered per Animatable, so recomposition reuses the same layer block.
        val wavyModifier = rotatedModifier.graphicsLayer(
            remember(arcStrokePx) { LayerBlocks(arcStrokePx, 0) },
        )
        // softWrap off and maxLines 1 keep the label on a single line.
        Text(
            text = label,
            modifier = wavyModifier,
            color = accentRingColor,
            fontWeight = shape,
            softWrap = false,
            maxLines = 1,
            style = pipCount,
        )
    }
}
