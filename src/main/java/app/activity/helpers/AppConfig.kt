package app.activity.helpers

import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import app.account.ApiException
import app.account.FirestoreClient
import java.io.IOException
import java.util.Date
import org.json.JSONObject

/**
 * The crash guard's reports: what a crash or a recorded process exit sends to the team, and
 * where. Reports are Firestore documents ({"fields": ...}) like the app's reviews, posted to the
 * same project.
 */
object AppConfig {
    private val REPORTS_URL = FirestoreClient.documentUrl("crashReports") + "?key=YOUR_API_KEY"

    /**
     * A short name for an exit reason worth reporting; null for ordinary exits (the user or the
     * system stopping the app, updates, ...), which are not reported.
     */
    fun reasonLabel(reason: Int): String? = when (reason) {
        ApplicationExitInfo.REASON_CRASH -> "crash"
        ApplicationExitInfo.REASON_CRASH_NATIVE -> "native crash"
        ApplicationExitInfo.REASON_ANR -> "not responding"
        ApplicationExitInfo.REASON_LOW_MEMORY -> "low memory"
        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "initialization failure"
        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "excessive resource use"
        else -> null
    }

    /** The report of one recorded exit; [since] is when the current start began (wall clock). */
    fun buildExitReport(context: Context, since: Long, info: ApplicationExitInfo): JSONObject =
        document(
            header(context, versionCode(context), "exit") + mapOf(
                "reason" to (reasonLabel(info.reason) ?: info.reason.toString()),
                "description" to (info.description ?: "").take(300),
                "importance" to info.importance,
                "pss" to info.pss,
                "rss" to info.rss,
                "exitTime" to Date(info.timestamp),
                "started" to Date(since),
            )
        )

    /** The report of an uncaught exception; [quick] when it came within 30 s of the start. */
    fun buildCrashReport(context: Context, versionCode: Long, throwable: Throwable, quick: Boolean): JSONObject =
        document(
            header(context, versionCode, "crash") + mapOf(
                "quick" to quick,
                "error" to (throwable.javaClass.name + ": " + (throwable.message ?: "")).take(300),
                "stack" to throwable.stackTraceToString().take(4000),
                "exitTime" to Date(),
            )
        )

    /**
     * Posts [report] (a document body). True when it needs no further sending: accepted (2xx),
     * or refused as malformed (400), which sending again would not change.
     */
    fun submitReport(report: String): Boolean = try {
        FirestoreClient.request("POST", REPORTS_URL, report, null, null)
        true
    } catch (e: ApiException) {
        e.statusCode == 400
    } catch (e: IOException) {
        false
    }

    /**
     * True when the installed version crashed quickly (within 30 s of its start, as CrashReportHandler
     * counts in "crash_guard") at least twice: the app then opens the rescue screen.
     */
    fun needsRescue(context: Context): Boolean {
        val prefs = context.getSharedPreferences("crash_guard", Context.MODE_PRIVATE)
        return prefs.getInt("crashes", 0) >= 2 && prefs.getLong("code", -1L) == versionCode(context)
    }

    /** Before the app starts again from the rescue screen: the quick crashes counted so far are cleared. */
    fun restartApp(context: Context) {
        context.getSharedPreferences("crash_guard", Context.MODE_PRIVATE).edit().remove("crashes").commit()
    }

    /** The installed version code; 0 when the package can't be read. */
    @Suppress("DEPRECATION")
    fun versionCode(context: Context): Long = runCatching {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }.getOrDefault(0L)

    private fun header(context: Context, versionCode: Long, kind: String): Map<String, Any?> {
        // A missing package entry or null versionName falls back to an empty version.
        val version = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: ""
        return mapOf(
            "kind" to kind,
            "app" to context.packageName.take(100),
            "version" to version.take(40),
            "code" to versionCode,
            "device" to (Build.MANUFACTURER + " " + Build.MODEL).take(100),
            "sdk" to Build.VERSION.SDK_INT,
        )
    }

    private fun document(fields: Map<String, Any?>): JSONObject = JSONObject().put("fields", FirestoreClient.encodeFields(fields))
}
