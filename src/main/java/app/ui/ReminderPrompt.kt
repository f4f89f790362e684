package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui2.TvDialog
import app.ui2.focusHighlight
import app.ui2.focusWhenReady
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A reminder that comes due, from a minute before its show starts ([now] is the app's time): asks
 * whether to watch it. Watch hands it to [onWatch]; Watch and Dismiss both take it off
 * (PrefsLambda). The ones past are taken off by ExpiredEntryPruner.
 */
@Composable
fun ReminderPrompt(now: Long, onWatch: (Reminder) -> Unit) {
    val reminders by ReminderStorage.entryFlow.collectAsState()
    val due = reminders.firstOrNull { now >= it.start - 60_000L } ?: return
    val format = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    val focus = remember { FocusRequester() }
    LaunchedEffect(due.key) { focusWhenReady(focus) }
    TvDialog {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("\uD83D\uDD14 ${due.title} starts at ${format.format(Date(due.start))}", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
            Text((if (due.number > 0) "${due.number}  " else "") + due.channel.orEmpty())
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                val dismiss = remember(due) { PrefsLambda(due, 1) }
                Button(onClick = { onWatch(due); PrefsLambda(due, 0).invoke() }, modifier = Modifier.focusRequester(focus).focusHighlight(), content = WatchLabel)
                OutlinedButton(onClick = dismiss, modifier = Modifier.focusHighlight(), content = DismissLabel)
            }
        }
    }
}
