/*
 * Moves a bouncing offset one step per frame. Each call takes a frame timestamp in nanoseconds,
 * moves the offset by velocity times elapsed time, and writes the new position, velocity and time
 * back into the shared references.
 */
package app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.ui2.ChipData

/** DVD-screensaver-style bounce; recolor (advancing [zoneIndex]) only on wall hits. */
internal class BouncingOffsetAnimator(
    private val lastFrameTime: kotlin.jvm.internal.Ref.LongRef,
    private val offsetState: MutableState<Offset>,
    private val velocityX: kotlin.jvm.internal.Ref.FloatRef,
    private val velocityY: kotlin.jvm.internal.Ref.FloatRef,
    private val maxX: Float,
    private val maxY: Float,
    private val zones: List<ChipData>,
    private val zoneIndex: MutableIntState,
) : (Long) -> Unit {
    override fun invoke(frameTime: Long) {
        // Converts the nanosecond gap to seconds and caps it at 0.1 s. A 16,666,667 ns step gives
        // about 0.0167 s, while a two-second stall moves only 0.1 s.
        val dt = ((frameTime - lastFrameTime.element) / 1_000_000_000f).coerceAtMost(0.1f)
        lastFrameTime.element = frameTime
        val current = offsetState.value
        var x = current.x + velocityX.element * dt
        var y = current.y + velocityY.element * dt
        var bounced = false
        // Flipping the sign reflects the motion, and clamping puts an overshoot such as maxX + 3
        // back on the edge.
        if (x < 0f || x > maxX) {
            velocityX.element = -velocityX.element
            x = x.coerceIn(0f, maxX)
            bounced = true
        }
        if (y < 0f || y > maxY) {
            velocityY.element = -velocityY.element
            y = y.coerceIn(0f, maxY)
            bounced = true
        }
        // A corner hit bounces both axes but advances the index once. Zones must be non-empty, or
        // the modulo throws.
        if (bounced) zoneIndex.intValue = (zoneIndex.intValue + 1) % zones.size
        offsetState.value = Offset(x, y)
    }
}
