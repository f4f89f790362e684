package app.ui2

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

suspend fun requestAfterFrame(holder: FocusRequester) {
    // Waits for the next frame first.
    withFrameNanos { }
    // Any exception thrown by request is dropped.
    runCatching { holder.requestFocus() }
}
