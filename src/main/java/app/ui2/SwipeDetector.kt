/*
 * Turns each pointer gesture into at most one swipe Direction. The onSwipe modifier runs
 * SwipeDetector once for every gesture through awaitEachGesture. The detector follows the first
 * pointer down in the Initial pass and consumes its moves once they pass touch slop, so later
 * handlers see them as consumed. On release it compares the net movement with a pixel threshold
 * and then calls the function held in the MutableState.
 */
package app.ui2

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

internal class SwipeDetector(private val threshold: Float, private val swipeListener: MutableState<((Direction)->Unit)>) {

    suspend operator fun AwaitPointerEventScope.invoke() {
        // requireUnconsumed is false, so a down that was already consumed elsewhere still starts
        // tracking.
        val down: PointerInputChange = awaitFirstDown(false, PointerEventPass.Initial)
        var lastPull: Offset = down.position
        var dragged: Boolean = false
        var downArrived = awaitPointerEvent(PointerEventPass.Initial)

        while (true) {
            // Only the first pointer counts; an event that lacks its change ends tracking at the
            // last known position.
            val downChange: PointerInputChange? = downArrived.changes.firstOrNull { it.id == down.id }
            if (downChange != null) {
                lastPull = downChange.position
                if (!dragged && ((lastPull - down.position).getDistance() > viewConfiguration.touchSlop)) {
                    dragged = true
                }
                // Once the movement has passed the touch slop, consume the change so other handlers don't react to it
                if (dragged) {
                    downChange.consume()
                }
                // Keep tracking while the pointer is still pressed
                if (downChange.pressed) {
                    downArrived = awaitPointerEvent(PointerEventPass.Initial)
                    continue
                }
            }

            val dx: Float = lastPull.x - down.position.x
            val dy: Float = lastPull.y - down.position.y
            // Ties go vertical: with a 100 px threshold, dx -120 and dy 40 give Left, while dx and
            // dy both 150 give Down.
            val verticalSwipe: Boolean = (Math.abs(dy) >= Math.abs(dx)) && (Math.abs(dy) >= this@SwipeDetector.threshold)
            val horizontalSwipe: Boolean = (Math.abs(dx) > Math.abs(dy)) && (Math.abs(dx) >= this@SwipeDetector.threshold)
            val listener: MutableState<((Direction)->Unit)> = this@SwipeDetector.swipeListener
            if (verticalSwipe) {
                listener.value(if (dy < 0f) Direction.Up else Direction.Down)
            } else if (horizontalSwipe) {
                listener.value(if (dx < 0f) Direction.Left else Direction.Right)
            }
            // There is one evaluation per gesture, and movement under the threshold reports
            // nothing.
            return
        }

    }

}

/**
 * Hands each swipe on this element to [onSwipe] as a Direction (one per gesture, see SwipeDetector):
 * the channel screen's touch navigation, next to its remote keys.
 */
fun Modifier.onSwipe(onSwipe: (Direction) -> Unit): Modifier = pointerInput(onSwipe) {
    val listener = mutableStateOf(onSwipe)
    // 48 dp becomes pixels at this screen's density.
    val detector = SwipeDetector(48.dp.toPx(), listener)
    awaitEachGesture { with(detector) { invoke() } }
}
