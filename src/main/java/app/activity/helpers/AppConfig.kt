package app.activity.helpers

import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import java.net.HttpURLConnection
import java.net.URL
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

/**
 * The crash guard's reports: what a crash or a recorded process exit sends to the team, and
 * where. Reports are Firestore documents ({"fields": ...}) like the app's reviews, posted to the
 * same project.
 */
object AppConfig {
    private const val REPORTS_URL = "https://firestore.googleapis.com/v1/projects/YOUR_PROJECT_ID/databases/(default)/documents/crashReports?key=YOUR_API_KEY"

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
        JSONObject().put(
            "fields",
            header(context, versionCode(context), "exit")
                .put("reason", str(reasonLabel(info.reason) ?: info.reason.toString()))
                .put("description", str((info.description ?: "").take(300)))
                .put("importance", integer(info.importance.toLong()))
                .put("pss", integer(info.pss))
                .put("rss", integer(info.rss))
                .put("exitTime", time(info.timestamp))
                .put("started", time(since))
        )

    /** The report of an uncaught exception; [quick] when it came within 30 s of the start. */
    fun buildCrashReport(context: Context, versionCode: Long, throwable: Throwable, quick: Boolean): JSONObject =
        JSONObject().put(
            "fields",
            header(context, versionCode, "crash")
                .put("quick", JSONObject().put("booleanValue", quick))
                .put("error", str((throwable.javaClass.name + ": " + (throwable.message ?: "")).take(300)))
                .put("stack", str(throwable.stackTraceToString().take(4000)))
                .put("exitTime", time(System.currentTimeMillis()))
        )

    /**
     * Posts [report] (a document body). True when it needs no further sending: accepted (2xx),
     * or refused as malformed (400), which sending again would not change.
     */
    fun submitReport(report: String): Boolean {
        val responseCode = runCatching {
            val conn = URL(REPORTS_URL).openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(report.toByteArray()) }
            conn.responseCode.also { conn.disconnect() }
        }.getOrDefault(0)
        return responseCode in 200..299 || responseCode == 400
    }

    /** The installed version code; 0 when the package can't be read. */
    @Suppress("DEPRECATION")
    fun versionCode(context: Context): Long = runCatching {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }.getOrDefault(0L)

    private fun header(context: Context, versionCode: Long, kind: String): JSONObject {
        // A missing package entry or null versionName falls back to an empty version.
        val version = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: ""
        return JSONObject().put("kind", str(kind))
            .put("app", str(context.packageName.take(100)))
            .put("version", str(version.take(40)))
            .put("code", integer(versionCode))
            .put("device", str((Build.MANUFACTURER + " " + Build.MODEL).take(100)))
            .put("sdk", integer(Build.VERSION.SDK_INT.toLong()))
    }

    private fun str(s: String): JSONObject = JSONObject().put("stringValue", s)

    private fun integer(n: Long): JSONObject = JSONObject().put("integerValue", n.toString())

    private fun time(millis: Long): JSONObject {
        // Formatting in UTC is what makes the literal 'Z' suffix correct.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return JSONObject().put("timestampValue", format.format(Date(millis)))
    }
}
