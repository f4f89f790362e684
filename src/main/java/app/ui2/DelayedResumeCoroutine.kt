package app.ui2

import app.ui.refs.MutableStateHolder
import kotlinx.coroutines.delay

suspend fun requestAfterDelay(holder: MutableStateHolder) {
    // Waits 80 ms first, and any exception thrown by request is dropped.
    delay(80)
    runCatching { holder.request() }
}
