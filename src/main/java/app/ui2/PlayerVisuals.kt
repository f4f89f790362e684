package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.graphics.Brush
import app.compose.colorOf
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Small pictures drawn over the player. */
object PlayerVisuals {
    /** A round mark [size] dp across in the accent colour, such as the dot of a live channel. */
    @JvmStatic
    @Composable
    fun SizedMark(size: Float, modifier: Modifier) {
        Box(modifier.size(size.dp).background(ThemeManager.currentTheme().accent, CircleShape))
    }

    /**
     * [content] over a frame shaded from the packed colour [factor] at the top to [secondFactor] at
     * the bottom, such as the backdrop of a player's route.
     */
    @JvmStatic
    @Composable
    fun TintedFrame(factor: Long, secondFactor: Long, content: @Composable () -> Unit) {
        Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(colorOf(factor), colorOf(secondFactor))))) {
            content()
        }
    }
}
