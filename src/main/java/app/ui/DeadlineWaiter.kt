package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun DeadlineWaiter(deadline: Long, onDeadline: () -> Unit, nowState: MutableState<Long>) {
    while (true) {
        nowState.value = System.currentTimeMillis()
        // This is checked before the first wait, so a past deadline fires at once. The sleep timer
        // is cleared before onDeadline runs.
        if (nowState.value >= deadline) {
            AppState.snoozeMinutes(0)
            onDeadline()
            return
        }
        delay(1000)
    }
}
