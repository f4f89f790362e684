/*
 * Draws, while visible is true, an optional dark scrim, a title indicator and a single-line white
 * title that slides sideways. The measured title width restarts the scroll effect.
 * animateTitleScroll then drives a shared Animatable whose value becomes the text's horizontal
 * translation.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
private fun VodTitleBox(
    hideDelay: Long,
    isLocal: Boolean,
    expanded: Boolean,
    bottomPadding: Dp,
    visible: MutableState<Boolean>,
    m3uLabel: MutableState<String>
) {
    BoxWithConstraints {
        if (visible.value) {
            // The scrim dims the whole box only when hideDelay is positive or isLocal is true.
            if (hideDelay > 0 || isLocal) {
                Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.55f), RectangleShape))
            }
            val indicatorStyle = if (expanded) MaterialTheme.typography.titleLarge
            else MaterialTheme.typography.titleSmall
            TitleIndicator(indicatorStyle.color, Modifier.matchParentSize().padding(bottom = bottomPadding))
            val maxWidthPx = constraints.maxWidth.toFloat()
            val gapPx = with(LocalDensity.current) { 110.dp.toPx() }
            // These remembered values live inside the visible branch, so hiding the title drops
            // them; showing it again starts from zero width and an offset of the full box width,
            // placing the title just past the right edge.
            val textWidth = remember { mutableIntStateOf(0) }
            val offset = remember { Animatable(maxWidthPx) }
            // Keyed on the measured width: it first runs with 0 before layout, then restarts,
            // cancelling the earlier run, once onSizeChanged reports the real width.
            LaunchedEffect(textWidth.intValue) {
                animateTitleScroll(maxWidthPx, gapPx, offset, textWidth, visible)
            }
            val titleStyle = if (expanded) MaterialTheme.typography.titleLarge
            else MaterialTheme.typography.titleSmall
            // Unbounded wrapContentWidth lets the text measure wider than the box, so textWidth is
            // the full title width, and graphicsLayer shifts it while drawing, so each animation
            // step needs no new layout.
            Text(
                text = m3uLabel.value,
                modifier = Modifier.align(Alignment.BottomStart)
                    .padding(bottom = bottomPadding)
                    .wrapContentWidth(unbounded = true)
                    .onSizeChanged { textWidth.intValue = it.width }
                    .graphicsLayer { translationX = offset.value },
                color = Color.White,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                maxLines = 1,
                style = titleStyle
            )
        }
    }
}
