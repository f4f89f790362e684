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
        // The box's maximum width in pixels, used as the Animatable's starting value.
        val maxWidthPx = scope.constraints.maxWidth.toFloat()
        // The scroll speed: 90 pixels a second, expressed in dp for the current screen density.
        val speed = with(LocalDensity.current) { 90.toDp() }
        val textWidth = remember { mutableIntStateOf(0) }
        val offset = remember { Animatable(maxWidthPx) }
        // The animation restarts whenever the text's width changes.
        LaunchedEffect(
            textWidth.intValue,
            remember(offset, maxWidthPx, speed) {
                // Rebuilt only when the Animatable, width or dp value changes; only the text's width
                // restarts the effect.
                ProgressAnimation(offset, maxWidthPx, speed, textWidth, null)
            },
        )
        val color = White
        val style = (LocalTypography.current as Typography).titleLarge
        val weight = FontWeight.Bold
        val alignment = Alignment.CenterStart
        val baseModifier = wrapContentSize(
            with(scope) { Modifier.align(alignment) }.padding(bottom = padding),
        )
        val measuredModifier = layout(
            baseModifier,
            remember { LayoutCallbacks(0, textWidth) },
        )
        // Remembered per Animatable, so recomposition reuses the same layer block.
        val movingModifier = measuredModifier.graphicsLayer(
            remember(offset) { LayerBlocks(offset, 0) },
        )
        // softWrap off and maxLines 1 keep the label on a single line.
        Text(
            text = label,
            modifier = movingModifier,
            color = color,
            fontWeight = weight,
            softWrap = false,
            maxLines = 1,
            style = style,
        )
    }
}
