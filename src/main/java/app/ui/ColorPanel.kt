/*
 * Draws the bouncing panel's face as a centred column: the time, the date and a dot, refreshed
 * each second. Callers pass the colours and text sizes packed into Longs, with the composer, to
 * content. content unpacks them with colorOf and textUnitOf and invokes panelContent through
 * ComposableLambda.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.compose.colorOf
import app.compose.textUnitOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

/** The bouncing panel's face (ContentBlock kind 0): the time and the date. */
object ColorPanel {
    /**
     * produceState starts at the current Date, and its coroutine replaces the value once a second,
     * so the column recomposes each second. The coroutine is cancelled when the panel leaves the
     * composition.
     */
    private val panelContent: @Composable (Color, Color, Color, TextUnit, TextUnit) -> Unit = { color, primary, secondary, large, small ->
        val now = produceState(Date()) { while (true) { delay(1000); value = Date() } }.value
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // "h:mm" in Locale.US gives a 12-hour time with no AM/PM, whatever the TV's setting:
            // 14:05 shows as 2:05.
            Text(SimpleDateFormat("h:mm", Locale.US).format(now), color = primary, fontSize = large, fontWeight = FontWeight.Bold)
            // Locale.US also makes the weekday and month names English.
            Text(SimpleDateFormat("EEEE, d MMMM", Locale.US).format(now), color = secondary, fontSize = small)
            // The filled circle marks the panel in its own colour, at the date's size.
            Text("\u25cf", color = color, fontSize = small)
        }
    }

    /** [color] marks the panel, the time in [primary] at [large], the date in [secondary] at [small] (colours and sizes packed). */
    @JvmStatic
    fun content(color: Long, primary: Long, secondary: Long, large: Long, small: Long, composer: Composer, changed: Int, default: Int) {
        (panelContent as ComposableLambda).invoke(colorOf(color), colorOf(primary), colorOf(secondary), textUnitOf(large), textUnitOf(small), composer, 0)
    }
}
