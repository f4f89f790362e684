package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The empty stand-in of the bottom strip: a muted bar on the panel colour, in place of its text. */
object HeaderPlaceholder {

    private val placeholderContent: @Composable (Float, Modifier) -> Unit = { barHeight, modifier ->
        val colors = ThemeManager.currentTheme()
        Box(modifier.background(colors.panel), contentAlignment = Alignment.Center) {
            Box(
                Modifier.fillMaxWidth(0.6f)
                    .height(barHeight.coerceAtLeast(0f).dp)
                    .background(colors.muted.copy(alpha = 0.3f), RoundedCornerShape(4.dp))
            )
        }
    }

    /** Draws the placeholder in [modifier] with a bar [barHeight] dp high (none when it is negative). */
    @JvmStatic
    fun render(barHeight: Float, changed: Int, composer: Composer, modifier: Modifier) {
        (placeholderContent as ComposableLambda).invoke(barHeight, modifier, composer, 0)
    }
}
