/*
 * Adds a focus effect to a modifier inside composition: focus is tracked through onFocusChanged, a
 * scale is animated while focused, and a border in the given shape marks the focused item. Mode 0
 * gives a stacked white glow with 5% growth; every other mode gives one 3 dp border, in the theme
 * accent or a fixed color, with 4% growth. Each call needs a composition, since it uses remember
 * and animation state.
 */
package app.ui2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

internal class FocusEffectModifier(
    private val shape: Shape,
    private val mode: Int
) {
    @Composable
    operator fun invoke(
        modifier: Modifier
    ): Modifier {
        val mode = mode
        return when (mode) {
            0 -> {
                // Remembered, so the flag survives recomposition; the onFocusChanged callback
                // below is its only writer.
                var focused by remember { mutableStateOf(false) }
                val scale by animateFloatAsState(if (focused) 1.05f else 1.0f, label = "softGlow")
                var glow: Modifier = Modifier
                if (focused) {
                    val glowColor = Color.White.copy(alpha = 0.18f)
                    // Stacks a 6 dp translucent white border and a 3 dp opaque white one, in that
                    // order.
                    glow = glow.border(6.dp, glowColor, shape).border(3.dp, Color.White, shape)
                }
                // graphicsLayer scaling changes only drawing, not layout, so neighbours do not
                // move when the item grows.
                modifier
                    .onFocusChanged { focused = it.isFocused }
                    .graphicsLayer {
                        scaleX = scale
                        scaleY = scale
                    }
                    .then(glow)
            }

            else -> {
                var focused by remember { mutableStateOf(false) }
                // useSelectedState picks the theme accent; when it is false, a fixed color is used
                // instead.
                val focusColor = if (ThemeManager.useSelectedState.value) ThemeManager.currentTheme().accent else Color(0xFFE65100)
                val scale by animateFloatAsState(if (focused) 1.04f else 1.0f, label = "focusScale")
                modifier
                    .onFocusChanged { focused = it.isFocused }
                    .graphicsLayer {
                        scaleX = scale
                        scaleY = scale
                    }
                    .then(if (focused) Modifier.border(3.dp, focusColor, shape) else Modifier)
            }
        }
    }
}
