package app.feed

import android.os.SystemClock
import o.r_2
import o.s0_2
import o.v0_2

class PlaybackRetryControl : s0_2 {
    @JvmField var deadline: Long
    @JvmField var offsetMs: Long
    /**
     * Holds the list from the three-argument constructor, or the first exception once onEnd runs.
     * m, o and startVelocity cast it to v0_2.
     */
    @JvmField var videos: Any? = null

    constructor(deadline: Long, offsetMs: Long, videos: List<*>) {
        this.videos = videos
        this.deadline = deadline
        this.offsetMs = offsetMs
    }

    constructor() {
        deadline = androidx.media3.common.C.TIME_UNSET
        offsetMs = androidx.media3.common.C.TIME_UNSET
    }

    constructor(ignored: Int) {
        deadline = 0L
        offsetMs = 0L
    }

    override fun b(): Boolean = true
    /**
     * The duration is reported as unbounded, and u evaluates m at that same limit.
     */
    override fun t(a: r_2, b: r_2, c: r_2): Long = Long.MAX_VALUE
    override fun u(a: r_2, b: r_2, c: r_2): r_2 = m(Long.MAX_VALUE, a, b, c)

    // Position inside the current repetition, shifted by the start offset.
    fun loopOffset(position: Long) = (position + offsetMs).let { if (it <= 0) 0L else it - (it / deadline) * deadline }

    // After the first repetition, later ones start with the velocity reached at its end.
    fun startVelocity(position: Long, start: r_2, velocity: r_2, end: r_2): r_2 {
        if (position + offsetMs > deadline) return (videos as v0_2).m(deadline - offsetMs, start, end, velocity)
        return velocity
    }

    override fun m(position: Long, a: r_2, b: r_2, c: r_2): r_2 {
        // Arguments are passed in the order c, b, so c is the velocity and b the end.
        val fallback = startVelocity(position, a, c, b)
        // With deadline 1000 and offsetMs 200, position 2500 maps to 700. Sums of zero or less map
        // to 0.
        return (videos as v0_2).m(loopOffset(position), a, b, fallback)
    }

    override fun o(position: Long, a: r_2, b: r_2, c: r_2): r_2 {
        val fallback = startVelocity(position, a, c, b)
        return (videos as v0_2).o(loopOffset(position), a, b, fallback)
    }

    // Keeps the first failure and throws it, with later ones suppressed, once the deadline has passed.
    fun onEnd(exception: Exception) {
        val now = SystemClock.elapsedRealtime()
        if (videos == null) videos = exception
        if (deadline == androidx.media3.common.C.TIME_UNSET) {
            // While DefaultAudioSink.pendingReleaseCount is positive (read under
            // releaseExecutorLock), no deadline starts, so failures keep collecting.
            val releasing = synchronized(W1.y_2.j0) { W1.y_2.l0 > 0 }
            if (!releasing) deadline = now + 200L
        }
        if (deadline != androidx.media3.common.C.TIME_UNSET && now >= deadline) {
            val first = videos as Exception
            // The identity check avoids adding an exception as its own suppressed exception, which
            // Throwable rejects.
            if (first !== exception) first.addSuppressed(exception)
            val pending = videos as Exception
            videos = null
            // Resetting both fields lets the next failure open a new 200 ms window.
            deadline = androidx.media3.common.C.TIME_UNSET
            offsetMs = androidx.media3.common.C.TIME_UNSET
            throw pending
        }
        // offsetMs becomes 50 ms after now. onEnd itself never reads it.
        offsetMs = now + 50L
    }
}
