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
