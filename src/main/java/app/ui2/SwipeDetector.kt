package app.ui2

import Q.W_2
import v0.E_2
import v0.j_2
import v0.q_2

/**
 * Reports at most one swipe direction per gesture, and none when the movement stays below the
 * threshold.
 */
internal class SwipeDetector(private val threshold: Float, private val swipeListener: W_2<((Direction)->Unit)>) {

    suspend operator fun invoke(session: E_2) {
        val down: q_2 = r.k1_2.b(session, false, j_2.Initial)
        var lastPull: Long = down.c
        var dragged: Boolean = false
        var downArrived = session.a(j_2.Initial)

        while (true) {
            // Only the pointer that first went down is tracked; changes from other pointers are
            // ignored.
            val downChange: q_2? = downArrived.a.firstOrNull { it.a == down.a }
            if (downChange != null) {
                lastPull = downChange.c
                if (!dragged && (i0.b_2.c(i0.b_2.e(lastPull, down.c)) > session.d().d())) {
                    dragged = true
                }
                // Once the movement has passed the touch slop, consume the change so other handlers don't react to it
                if (dragged) {
                    downChange.a()
                }
                // Keep tracking while the pointer is still pressed
                if (downChange.d) {
                    downArrived = session.a(j_2.Initial)
                    continue
                }
            }

            // Positions are packed into a Long: x float bits in the high 32, y in the low 32.
            val dx: Float = Float.fromBits((lastPull shr 32).toInt()) - Float.fromBits((down.c shr 32).toInt())
            val dy: Float = Float.fromBits((lastPull and 0xffffffffL).toInt()) - Float.fromBits((down.c and 0xffffffffL).toInt())
            // A tie where |dx| equals |dy| counts as vertical; negative dy reports Up.
            val verticalSwipe: Boolean = (Math.abs(dy) >= Math.abs(dx)) && (Math.abs(dy) >= this.threshold)
            val horizontalSwipe: Boolean = (Math.abs(dx) > Math.abs(dy)) && (Math.abs(dx) >= this.threshold)
            val listener: W_2<((Direction)->Unit)> = this.swipeListener
            if (verticalSwipe) {
                listener.value(if (dy < 0f) Direction.Up else Direction.Down)
            } else if (horizontalSwipe) {
                listener.value(if (dx < 0f) Direction.Left else Direction.Right)
            }
            // Reached once the pointer is released or its change is absent, so the decision
            // happens only once.
            return
        }

    }

}
