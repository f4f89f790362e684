/*
 * Reads the system's record of past process exits and submits a report for each new one with a
 * known reason label, newest first. On success it stores the newest exit timestamp in the
 * `crash_guard` preferences as `exitsSeen`, so later runs skip those exits.
 */
package app.activity.helpers

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat

class ExitInfoReporter(private val context: Context, private val since: Long) : Runnable {
    override fun run() {
        runCatching {
            val prefs = context.getSharedPreferences("crash_guard", 0)
            val am = ContextCompat.getSystemService(context, ActivityManager::class.java)
            if (am != null) {
                // A pid of 0 and a max count of 0 ask for this package's records of every process,
                // with no limit on how many.
                val history = am.getHistoricalProcessExitReasons(context.packageName, 0, 0)
                val seen = prefs.getLong("exitsSeen", 0L)
                val all = history.filter {
                    it.timestamp > seen && AppConfig.reasonLabel(it.reason) != null
                }
                // With nothing recorded yet, only exits from the last 24 hours are reported;
                // afterwards, cutoff 0 keeps every exit newer than `seen`.
                val cutoff = if (seen == 0L) System.currentTimeMillis() - 86_400_000L else 0L
                for (info in all.filter { it.timestamp > cutoff }.sortedByDescending { it.timestamp }) {
                    val report = AppConfig.buildExitReport(context, since, info).toString()
                    // Stop without marking exits as seen when a report is not accepted.
                    if (!AppConfig.submitReport(report)) return@runCatching
                }
                // Takes the maximum over the whole history, so exits without a label are also
                // marked as seen.
                val maxTS = history.maxOfOrNull { it.timestamp }
                if (maxTS != null && maxTS > seen) prefs.edit().putLong("exitsSeen", maxTS).apply()
            }
        }
    }
}
