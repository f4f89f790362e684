// Stand-in for the Android-only AndroidUiFrameClock of compose-ui (not in the desktop jar): the frame clock of a
// composition on Android, driven by the Choreographer (through the AndroidUiDispatcher when it runs on one).
package androidx.compose.ui.platform

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext

class AndroidUiFrameClock internal constructor(
    val choreographer: Choreographer,
    private val dispatcher: AndroidUiDispatcher?,
) : MonotonicFrameClock {
    constructor(choreographer: Choreographer) : this(choreographer, null)

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        val uiDispatcher = dispatcher ?: coroutineContext[ContinuationInterceptor] as? AndroidUiDispatcher
        return suspendCancellableCoroutine { continuation ->
            val callback = Choreographer.FrameCallback { frameTimeNanos ->
                continuation.resumeWith(runCatching { onFrame(frameTimeNanos) })
            }
            if (uiDispatcher != null && uiDispatcher.choreographer == choreographer) {
                uiDispatcher.postFrameCallback(callback)
                continuation.invokeOnCancellation { synchronized(uiDispatcher.lock) { uiDispatcher.toRunOnFrame.remove(callback) } }
            } else {
                choreographer.postFrameCallback(callback)
                continuation.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
            }
        }
    }
}
