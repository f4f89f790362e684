package com.livetv.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.activity.helpers.RescueClickListener
import app.catalog.AppCatalog
import app.feed.ReleaseInfo
import app.feed.UpdateDownloader
import app.update.UpdateChecker
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * The rescue screen, opened instead of the main screen after quick crashes (the crash guard counts
 * them in the "crash_guard" preferences). It offers the last good version, the one AppHub lists for
 * this app, to download and install, or a restart. RescueClickListener runs its two buttons.
 */
class RescueActivity : Activity() {
    /** True while the last good version downloads; a second click does nothing until it ends. */
    var updateInProgress = false
    lateinit var status: TextView
    /** The APK address AppHub lists for this app; null until the catalogue answered, or when it lists none. */
    private var rollbackUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rescue)
        status = findViewById<TextView>(R.id.status)!!
        findViewById<View>(R.id.download)!!.setOnClickListener(RescueClickListener(this, 0))
        findViewById<View>(R.id.restart)!!.setOnClickListener(RescueClickListener(this, 1))
        status.text = "Looking for the last good version\u2026"
        Thread {
            val url = runCatching { AppCatalog.findApp(UpdateChecker.fetchText(CATALOG_URL), packageName)?.apk }
                .getOrNull()?.takeIf { it.startsWith("https://") }
            runOnUiThread {
                rollbackUrl = url
                if (!updateInProgress) {
                    status.text = if (url != null) "Press Download to get the last good version of ${getAppName()}."
                    else "No version can be downloaded now. Restart the app, or try again later."
                }
            }
        }.start()
    }

    fun getRollbackUrl(): String? = rollbackUrl

    fun getAppName(): String = applicationInfo.loadLabel(packageManager).toString()

    /** Downloads the APK at [version] (its address) into the cache, as the self-update does; runs off the UI thread. */
    fun downloadUpdate(version: String): File = runBlocking {
        @Suppress("UNCHECKED_CAST")
        (UpdateDownloader(UpdateChecker(this@RescueActivity), "LiveTV-rescue.apk", ReleaseInfo("", version), {}, null)
            as suspend CoroutineScope.() -> File).invoke(this)
    }

    companion object {
        const val CATALOG_URL = "https://catalog.example/apps.json"
    }
}
