package app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.compose.colorOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

object ChannelHelper {
    private val clockHeaderContent: @Composable (AppState) -> Unit = { state -> ClockHeaderText(state) }

    /** The clock header (the time of day, kept up to date) for a caller that holds a composer. */
    fun ClockHeader(state: AppState, composer: Composer, changed: Int) {
        (clockHeaderContent as ComposableLambda).invoke(state, composer, 0)
    }

    private val textLineContent: @Composable (String, Boolean, Int, Long) -> Unit = { text, singleLine, size, color ->
        Text(text, color = colorOf(color), fontSize = size.sp, maxLines = if (singleLine) 1 else Int.MAX_VALUE, overflow = TextOverflow.Ellipsis)
    }

    /**
     * A line of text in [color] at [size] sp (12 when default bit 2 is set); a [singleLine] one (off
     * when default bit 1 is set) is cut with an ellipsis rather than wrapped.
     */
    fun textLine(text: String, singleLine: Boolean, size: Int, color: Long, composer: Composer, changed: Int, default: Int) {
        (textLineContent as ComposableLambda).invoke(
            text, default and 2 == 0 && singleLine, if (default and 4 != 0) 12 else size, color, composer, 0,
        )
    }
}

@Composable
private fun ClockHeaderText(state: AppState) {
    val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(state) {
        while (true) {
            now.longValue = System.currentTimeMillis()
            // Wakes just after the next full minute.
            delay(60_000L - now.longValue % 60_000L + 50L)
        }
    }
    Text(
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(now.longValue)),
        style = MaterialTheme.typography.headlineMedium,
        fontWeight = FontWeight.Bold,
    )
}
