package app.common

/**
 * The frame callback of a "wait for the next frame" (withFrameNanos): the wait itself is the
 * point, so the frame time is not used. [kind] tells the waiting places apart.
 */
class FrameCallback(val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
    }
}
