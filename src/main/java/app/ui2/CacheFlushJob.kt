package app.ui2

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.coroutineContext

// Waits two frames, then calls into the holder; any failure is ignored.
internal suspend fun flushCache(cache: FocusRequester) {
    // Both waits are needed; with one, the call runs after a single frame.
    withFrameNanos { _: Long -> }
    withFrameNanos { _: Long -> }
    runCatching { cache.requestFocus() }
}
