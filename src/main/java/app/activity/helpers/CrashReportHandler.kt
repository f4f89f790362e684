/*
 * Installed as the thread's uncaught-exception handler, it saves a crash report and a short error
 * line to preferences. It then hands the exception to the previous handler. A crash within 30
 * seconds of `startTime` also records the version code and increments a crash counter.
 */
package app.activity.helpers

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock

class CrashReportHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
    private val startTime: Long,
    private val prefs: SharedPreferences,
    private val context: Context,
    private val versionCode: Long
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        runCatching {
            val elapsed = SystemClock.elapsedRealtime()
            // `startTime` must come from `elapsedRealtime`, the same clock, for this difference to
            // mean time since start.
            val wasQuick = (elapsed - startTime) < 30_000L
            runCatching {
                prefs.edit().putString("report", AppConfig.buildCrashReport(context, versionCode, throwable, wasQuick).toString())
                    .putString("lastError", (throwable.javaClass.simpleName + ": " + (throwable.message ?: "")).take(300))
                    .also { if (wasQuick) it.putLong("code", versionCode).putInt("crashes", prefs.getInt("crashes", 0) + 1) }
                    .commit()
            }
        }
        // Runs even if saving failed, because both `runCatching` blocks swallow errors.
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
