package app.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

/**
 * Fixed-size box that drifts to an animated position inside the constraints.
 *
 * @param boxWidth    width of the box
 * @param boxHeight   height of the box
 * @param scaleState  (x, y) positions in [0,1] as fractions of the free width/height
 */
internal class BoxWithConstraintsContent(
    private val boxWidth: Dp,
    private val boxHeight: Dp,
    private val scaleState: MutableState<Pair<Float, Float>>,
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // Clamped at zero so a box bigger than the constraints gets no negative travel and stays
        // at the top-start corner. Example: maxWidth 300dp, boxWidth 100dp leaves 200dp, so a
        // fraction of 0.5 places it at 100dp.
        val maxOffsetX = maxOf(maxWidth - boxWidth, 0.dp)
        // Each new scaleState value retargets the animation, which glides there over 4 seconds
        // from the current position.
        val animatedX by animateDpAsState(
            targetValue = scaleState.value.first * maxOffsetX,
            animationSpec = tween(4000),
            label = "x",
        )
        val maxOffsetY = maxOf(maxHeight - boxHeight, 0.dp)
        val animatedY by animateDpAsState(
            targetValue = scaleState.value.second * maxOffsetY,
            animationSpec = tween(4000),
            label = "y",
        )
        // The offset comes before size, so moving the box never changes its fixed dimensions.
        androidx.compose.foundation.layout.Box(
            modifier =
                Modifier
                    .offset(x = animatedX, y = animatedY)
                    .size(width = boxWidth, height = boxHeight),
            contentAlignment = Alignment.TopStart,
        ) { content() }
    }
}
