package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.compose.textUnitOf
import app.ui2.ThemeManager

/** Pieces of the schedule overlay's caption line (ContentBlock). */
object Components {
    private val indicatorContent: @Composable (TextUnit, Modifier) -> Unit = { fontSize, modifier ->
        Box(modifier) {
            Box(Modifier.fillMaxWidth().height((fontSize.value / 10f).dp).background(ThemeManager.currentTheme().accent))
        }
    }

    /** The line's mark: an accent rule along its top, a tenth of its text's [fontSize] (packed) thick, in [modifier]'s area. */
    @JvmStatic
    fun indicator(fontSize: Long, modifier: Modifier, composer: Composer, changed: Int) {
        (indicatorContent as ComposableLambda).invoke(textUnitOf(fontSize), modifier, composer, 0)
    }
}
