package app.prefs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.ClockFace

/**
 * The label of a settings button that shows the setting's current value: kind 1 the screensaver
 * face, 2 the family profiles, 3 the sleep timer. Reading [state] here recomposes the label when
 * the value changes.
 */
@Composable
fun FlagLabel(state: State<*>, kind: Int) {
    when (kind) {
        1 -> {
            val face = state.value as ClockFace?
            Text("\uD83D\uDDBC Screensaver" + if (face != null) ": " + face.label else "")
        }
        2 -> {
            val several = state.value as Boolean
            Text("\uD83D\uDC6A Family profiles" + if (several) " (on)" else "")
        }
        else -> {
            val until = state.value as Long?
            val left = if (until == null) null else ((until - System.currentTimeMillis() + 59_999L) / 60_000L).coerceAtLeast(0L)
            Text("\uD83D\uDCA4 Sleep timer: " + if (left == null) "Off" else "$left min left")
        }
    }
}
