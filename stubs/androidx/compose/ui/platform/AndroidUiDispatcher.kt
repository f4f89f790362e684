// Stand-in for the Android-only AndroidUiDispatcher of compose-ui (not in the desktop jar): runs coroutines on the
// UI thread's Handler and runs the frame callbacks posted to it on the next Choreographer frame.
package androidx.compose.ui.platform

import android.os.Handler
import android.view.Choreographer
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class AndroidUiDispatcher(val choreographer: Choreographer, private val handler: Handler) : CoroutineDispatcher() {
    val lock = Any()

    /** The callbacks waiting for the next frame. */
    val toRunOnFrame = mutableListOf<Choreographer.FrameCallback>()

    private var scheduledFrameDispatch = false

    private val dispatchCallback = Choreographer.FrameCallback { frameTimeNanos ->
        val callbacks = synchronized(lock) {
            scheduledFrameDispatch = false
            toRunOnFrame.toList().also { toRunOnFrame.clear() }
        }
        for (callback in callbacks) callback.doFrame(frameTimeNanos)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    fun postFrameCallback(callback: Choreographer.FrameCallback) {
        synchronized(lock) {
            toRunOnFrame.add(callback)
            if (!scheduledFrameDispatch) {
                scheduledFrameDispatch = true
                choreographer.postFrameCallback(dispatchCallback)
            }
        }
    }
}
