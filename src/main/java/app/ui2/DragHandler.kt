package app.ui2

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs

/**
 * Turns a swipe into a Direction: once a finger has moved more than [threshold] pixels, the
 * latest callback in [onDrag] gets the direction of the move (the larger of its horizontal and
 * vertical parts), once per gesture.
 */
class DragHandler(private val threshold: Float, private val onDrag: State<Function1<*, *>>) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            val down = awaitFirstDown()
            var total = Offset.Zero
            var fired = false
            while (true) {
                val event = awaitPointerEvent()
                val change = event.changes.firstOrNull { it.id == down.id } ?: break
                if (!change.pressed) break
                total += change.positionChange()
                if (!fired && total.getDistance() > threshold) {
                    fired = true
                    val direction = if (abs(total.x) > abs(total.y)) {
                        if (total.x < 0f) Direction.Left else Direction.Right
                    } else {
                        if (total.y < 0f) Direction.Up else Direction.Down
                    }
                    @Suppress("UNCHECKED_CAST")
                    (onDrag.value as (Direction) -> Unit)(direction)
                    change.consume()
                }
            }
        }
    }
}
