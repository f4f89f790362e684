package app.ui2

import androidx.compose.runtime.withFrameNanos
import app.ui.refs.MutableStateHolder

suspend fun requestAfterFrame(holder: MutableStateHolder) {
    // Waits for the next frame first.
    withFrameNanos { }
    // Any exception thrown by request is dropped.
    runCatching { holder.request() }
}
