/*
 * Keeps one of two unrelated states in connections, and each method casts it to the type it needs:
 * a concurrent queue of RealConnection from the TaskRunner constructor, or a CornerPosition from
 * the Context constructor. Calling a method meant for the other mode throws ClassCastException. In
 * pool mode, acquirePooledConnection hands an eligible connection to a StreamAllocation, and
 * pruneAndGetAllocationCount drops calls whose referent was collected. In playback mode,
 * initialize must run first, because it creates the handler and moves state from 0 to 1. There,
 * idleTimeoutNanos is reused as a time marker that resetState clears and seekTo reads.
 */
package app.net

import android.content.Context
import android.os.Looper
import android.util.Pair
import android.view.Surface
import app.base.Assertions
import app.base.BuildInfo
import app.base.ColorInfo
import app.connection.CallReference
import app.connection.RealConnection
import app.connection.StreamAllocation
import app.data.ImmutableListBuilder
import app.data.RegularList
import app.http.Address
import app.media.FrameHeader
import app.media.MediaDrmInitData
import app.media.PlaybackException
import app.platform.Platform
import app.remote.ReleaseRunnable
import app.taskrunner.CleanupTask
import app.taskrunner.TaskRunner
import app.util.OkHttpUtil
import java.lang.ref.Reference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

// Holds either a queue of pooled connections or a playback target, depending on the constructor used.
class ConnectionPool {

    /**
     * Either a ConcurrentLinkedQueue<RealConnection> or a CornerPosition, fixed by the
     * constructor.
     */
    val connections: Any
    /**
     * Pool mode stores the TaskRunner queue here, while playback mode stores the last track
     * selection list, which setTrackSelections compares against and replaces.
     */
    var selections: Any?
    var idleTimeoutNanos: Long
    /**
     * Set to the CleanupTask in pool mode, while the playback constructor leaves it null.
     */
    var cleanupTask: Any? = null

    constructor(taskRunner: TaskRunner) {
        val unit = TimeUnit.MINUTES
        idleTimeoutNanos = unit.toNanos(5L)
        selections = taskRunner.newQueue()
        val name = OkHttpUtil.okHttpName + " ConnectionPool"
        cleanupTask = CleanupTask(this, name)
        connections = ConcurrentLinkedQueue<RealConnection>()
    }

    constructor(position: CornerPosition, context: Context) {
        connections = position
        BuildInfo.prepare(context)
        selections = RegularList.EMPTY
        // Starts unset, so the first seekTo files its timestamp under key 0.
        idleTimeoutNanos = -java.lang.Long.MAX_VALUE
    }

    fun acquirePooledConnection(
        address: Address, allocation: StreamAllocation,
        list: List<*>?,
        requireMultiplexed: Boolean
    ): Boolean {
        val iterator = (connections as ConcurrentLinkedQueue<*>).iterator()
        while (iterator.hasNext()) {
            val connection = iterator.next() as RealConnection
            // Each connection is tested and acquired under its own lock, so its eligibility cannot
            // change between isEligible and acquireConnection, and the pool itself is never
            // locked.
            val acquired = synchronized(connection) {
                // With requireMultiplexed set, a connection without a multiplexedConnection is
                // skipped even when it is eligible.
                if (requireMultiplexed && connection.multiplexedConnection == null) {
                    false
                } else if (connection.isEligible(address, list)) {
                    allocation.acquireConnection(connection)
                    true
                } else {
                    false
                }
            }
            // Returns on the first success, so at most one connection is acquired per call.
            if (acquired) {
                return true
            }
        }
        return false
    }

    fun resetState(z: Boolean) {
        // -Long.MAX_VALUE marks an unset time.
        idleTimeoutNanos = -java.lang.Long.MAX_VALUE
        val position = connections as CornerPosition
        val holder = position.holder
        val timestamps = position.timestamps
        // State 1 is set only by initialize, and before that the whole reset is skipped, though
        // the marker is already cleared.
        if (position.state == 1) {
            // Only when z is true are the frame-rate counters and release times cleared and the
            // release control put back in state 1.
            if (z) {
                val releaseControl = holder.releaseControl
                val frameRateControl = releaseControl.frameRateControl
                frameRateControl.frameCount = 0L
                frameRateControl.lastPosition = -1L
                frameRateControl.lastTime = -1L
                releaseControl.firstFrameTime = -java.lang.Long.MAX_VALUE
                releaseControl.lastReleaseTime = -java.lang.Long.MAX_VALUE
                releaseControl.setState(1)
                releaseControl.nextReleaseTime = -java.lang.Long.MAX_VALUE
            }
            val tracker = holder.frameTracker
            val sizeQueue = tracker.sizeQueue
            val frameTimes = tracker.frameTimes
            frameTimes.head = 0
            frameTimes.count = 0
            tracker.lastFrameTime = -java.lang.Long.MAX_VALUE
            val offsetQueue = tracker.offsetQueue
            // Keep only the newest entry of each queue, re-queued at time zero.
            if (offsetQueue.size() > 0) {
                Assertions.checkArgument(offsetQueue.size() > 0)
                while (offsetQueue.size() > 1) {
                    offsetQueue.pollFirst()
                }
                val newest = offsetQueue.pollFirst()!!
                offsetQueue.add(0L, newest)
            }
            if (sizeQueue.size() > 0) {
                Assertions.checkArgument(sizeQueue.size() > 0)
                while (sizeQueue.size() > 1) {
                    sizeQueue.pollFirst()
                }
                val newest = sizeQueue.pollFirst()!!
                sizeQueue.add(0L, newest)
            }
            // Pending items are dropped and all timestamps but the newest are discarded, and the
            // newest is reapplied with the current stream offset.
            holder.pending.clear()
            while (timestamps.size() > 1) {
                timestamps.pollFirst()
            }
            if (timestamps.size() == 1) {
                val timestamp = timestamps.pollFirst()!!
                holder.setStreamOffset(timestamp, position.streamOffset)
            }
            position.lastTimestamp = -java.lang.Long.MAX_VALUE
            val handler = position.handler
            Assertions.checkNotNull(handler)
            // initialize creates the handler before it sets state 1, so this posts a
            // ReleaseRunnable for the position onto that handler.
            handler.post(ReleaseRunnable(position))
        }
    }

    fun initialize(format: FrameHeader): Boolean {
        val position = connections as CornerPosition
        Assertions.checkState(position.state == 0)
        val colorInfo = format.colorInfo
        if ((if (colorInfo == null || !colorInfo.isValid()) MediaDrmInitData.DEFAULT else colorInfo).transferType == 7
                && BuildInfo.sdkInt < 34) {
            val defaultInfo = MediaDrmInitData.DEFAULT
        }
        val clock = position.clock
        // myLooper is null on a thread without a Looper, so this must run on a looper thread or
        // checkNotNull fails.
        val looper = Looper.myLooper()
        Assertions.checkNotNull(looper)
        position.handler = clock.createHandler(looper, null)
        try {
            position.factory.create()
        } catch (e: PlaybackException) {
            throw SinkException(e, format)
        }
        position.state = 1
        return true
    }

    // Drops leaked calls of the connection and returns how many calls remain.
    fun pruneAndGetAllocationCount(connection: RealConnection, now: Long): Int {
        val calls = connection.calls
        var i = 0
        // i advances only past live references, because after removeAt the next entry shifts into
        // slot i and is checked without incrementing.
        while (i < calls.size) {
            val reference = calls[i] as Reference<*>
            if (reference.get() != null) {
                i++
                continue
            }
            val callReference = reference as CallReference
            val message = "A connection to " + connection.route.address.host +
                    " was leaked. Did you forget to close a response body?"
            Platform.current.logLeak(callReference.stackTrace, message)
            calls.removeAt(i)
            connection.noNewCalls = true
            if (calls.isEmpty()) {
                // Back-dating idleSince by the full timeout makes the connection look idle for
                // exactly that long, so cleanup can evict it on its next pass; for example, now =
                // 1,000 gives 1,000 - 300,000,000,000.
                connection.idleSince = now - idleTimeoutNanos
                return 0
            }
        }
        return calls.size
    }

    fun setRepeatMode(mode: Int) {
        val control = (connections as CornerPosition).holder.releaseControl.frameRateControl
        if (control.mode != mode) {
            control.mode = mode
            control.update(true)
        }
    }

    fun setVideoSurface(
        surface: Surface?,
        colorInfo: ColorInfo
    ) {
        val position = connections as CornerPosition
        val current = position.surfaceInfo
        // Surface and ColorInfo are compared with equals, and the stored pair is replaced only
        // when either one differs; a null surface is accepted.
        if (current != null && (current.first as Surface) == surface && (current.second as ColorInfo) == colorInfo) {
            return
        }
        position.surfaceInfo = Pair.create(surface, colorInfo)
        val colorSpace = colorInfo.colorSpace
    }

    fun setPlaybackSpeed(speed: Float) {
        (connections as CornerPosition).holder.releaseControl.setPlaybackSpeed(speed)
    }

    fun seekTo(timestamp: Long, offset: Long) {
        val position = connections as CornerPosition
        val timestamps = position.timestamps
        val last = idleTimeoutNanos
        // The key is 0 while the marker is unset and one past it otherwise, so a marker of 500
        // files the timestamp under 501; resetState later takes the newest entry.
        timestamps.add(if (last == -java.lang.Long.MAX_VALUE) 0L else last + 1L, timestamp)
        position.streamOffset = offset
        position.holder.setStreamOffset(0L, offset)
    }

    fun setTrackSelections(list: List<*>) {
        if (!(selections as RegularList).equals(list)) {
            val position = connections as CornerPosition
            position.factory.javaClass
            // The new list holds the given selections followed by the position's effects, and 4 is
            // only the initial capacity.
            val builder = ImmutableListBuilder(4)
            builder.addAll(list)
            builder.addAll(position.effects)
            selections = builder.build()
            val format = cleanupTask as FrameHeader?
            if (format != null) {
                val formatBuilder = format.buildUpon()
                val colorInfo = format.colorInfo
                formatBuilder.colorInfo = if (colorInfo == null || !colorInfo.isValid()) MediaDrmInitData.DEFAULT else colorInfo
                formatBuilder.build()
                Assertions.checkNotNull(null)
                throw NullPointerException()
            }
        }
    }

    fun setListener(listener: PlayerListener) {
        (connections as CornerPosition).holder.listener = listener
    }

    fun updateClock() {
        val position = connections as CornerPosition
        val last = idleTimeoutNanos
        if (position.lastTimestamp >= last) {
            val lastFrameTime = position.holder.frameTracker.lastFrameTime
        }
    }
}
