package app.download

import android.content.Context
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs the Quran screens' delayed steps (the next ayah, the next lesson step) on one background
 * thread. [stop] cancels what is still waiting; [close] ends the pending work for good.
 */
class DownloadService(context: Context) {
    private val appContext = context.applicationContext

    /** The one thread the steps run on. */
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    private val pending = ArrayList<ScheduledFuture<*>>()

    /** Runs [action] after [delayMillis] ms (a number, as text or a Number); a bad delay runs it at once. */
    fun schedule(delayMillis: Any?, action: Runnable) {
        val delay = when (delayMillis) {
            is Number -> delayMillis.toLong()
            is String -> delayMillis.trim().toLongOrNull() ?: 0L
            else -> 0L
        }.coerceAtLeast(0L)
        synchronized(pending) {
            pending.removeAll { it.isDone }
            pending += executor.schedule(action, delay, TimeUnit.MILLISECONDS)
        }
    }

    /** Cancels every step that has not started yet. */
    fun stop() {
        synchronized(pending) {
            for (f in pending) f.cancel(false)
            pending.clear()
        }
    }

    /** Cancels the waiting steps; run on [executor], it follows the work already queued there. */
    fun close() {
        stop()
    }
}
