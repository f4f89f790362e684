package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.compose.textUnitOf
import app.ui2.ThemeManager

/** Pieces of the schedule overlay's caption line (ContentBlock). */
object Components {
    private val indicatorContent: @Composable (TextUnit, Modifier) -> Unit = { fontSize, modifier ->
        Box(modifier) {
            Text("\u25cf", Modifier.align(Alignment.CenterStart).padding(start = 12.dp), color = ThemeManager.currentTheme().accent, fontSize = fontSize)
        }
    }

    /** The line's mark at its start, in the theme's accent, [fontSize] (packed) like the line's text, over [modifier]'s area. */
    @JvmStatic
    fun indicator(fontSize: Long, modifier: Modifier, composer: Composer, changed: Int) {
        (indicatorContent as ComposableLambda).invoke(textUnitOf(fontSize), modifier, composer, 0)
    }
}
