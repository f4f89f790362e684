package com.livetv.app

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.SystemClock
import app.activity.helpers.AppConfig
import app.activity.helpers.CrashReportHandler
import app.activity.helpers.ExitInfoReporter
import app.net.RescueActionRunnable
import app.remote.CurrentActivityTracker
import app.remote.RemoteControlServer

/**
 * The application: guards every start against crashes. Uncaught exceptions are saved by
 * CrashReportHandler (prefs "crash_guard") before the default handler runs; a background thread
 * sends the report the last crash left and the process exits Android recorded since the last run.
 * It also starts the phone remote's server (RemoteControlServer) and tells it which activity is in
 * front.
 */
open class LiveTvApp : Application() {
    override fun onCreate() {
        super.onCreate()
        val prefs = getSharedPreferences("crash_guard", Context.MODE_PRIVATE)
        Thread.setDefaultUncaughtExceptionHandler(
            CrashReportHandler(Thread.getDefaultUncaughtExceptionHandler(), SystemClock.elapsedRealtime(), prefs, this, AppConfig.versionCode(this))
        )
        // The phone remote: the activity in front takes its keys; the server listens on its own thread.
        RemoteControlServer.app = this
        registerActivityLifecycleCallbacks(CurrentActivityTracker())
        if (!RemoteControlServer.serverStarted) {
            RemoteControlServer.serverStarted = true
            Thread({ RemoteControlServer.startServer() }, "nextgen-remote").apply { isDaemon = true }.start()
        }
        val since = System.currentTimeMillis()
        Thread {
            // The saved crash report is removed only once it was accepted.
            prefs.getString("report", null)?.let { RescueActionRunnable(4, it, prefs).run() }
            // Recorded exit reasons exist from Android 11 (API 30).
            if (Build.VERSION.SDK_INT >= 30) ExitInfoReporter(this, since).run()
        }.start()
    }
}
