package app.ui2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/** Outline used by focusHighlight() when no shape is given. */
val FocusHighlightShape: Shape = RoundedCornerShape(10.dp)

/** Outline for full-width clickable setting rows. */
val FocusRowShape: Shape = RoundedCornerShape(8.dp)


/**
 * Marks the focused element with a 3 dp border in the theme accent and a 1.04 zoom, like
 * FocusEffectModifier's bordered mode. Each call site remembers its own focus flag.
 */
fun Modifier.focusHighlight(shape: Shape = FocusHighlightShape): Modifier = composed {
    var focused by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(if (focused) 1.04f else 1.0f, label = "focusScale")
    onFocusChanged { focused = it.isFocused }
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .then(if (focused) Modifier.border(3.dp, ThemeManager.currentTheme().accent, shape) else Modifier)
}
