package com.livetv.app

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import app.activity.helpers.CrashReportHandler
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class RescueRobolectricTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("crash_guard", Context.MODE_PRIVATE)

    @Before
    fun server() = StandInServer.start()

    @After
    fun reset() = shadowOf(app.packageManager).setCanRequestPackageInstalls(false)

    /**
     * Polls up to 300 times. Each round runs 100 ms of the main looper's posted work and sleeps 20
     * ms so background threads can deliver. If done never holds, it fails with the given label.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        error("timed out waiting for $what")
    }

    /** The crash guard sees [count] crashes, each right after a start. */
    private fun quickCrashes(count: Int) = repeat(count) {
        // Each handler gets the current elapsed time as its start, so its crash counts as one
        // right after a start; the last argument, 1, is the version the last test sets against 7.
        CrashReportHandler(null, SystemClock.elapsedRealtime(), prefs, app, 1).uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
    }

    /** The start after the crashes: MainActivity hands over to the rescue screen. */
    private fun rescueScreen(): RescueActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        // After two quick crashes, create alone makes MainActivity finish and queue the rescue
        // start checked next.
        assertTrue(main.isFinishing)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(RescueActivity::class.java.name, started.component!!.className)
        // Building RescueActivity from the exact intent MainActivity started keeps any extras that
        // intent carries.
        return Robolectric.buildActivity(RescueActivity::class.java, started).setup().get()
    }

    @Test
    fun afterQuickCrashesTheRescueScreenDownloadsTheLastGoodVersionForTheInstaller() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        quickCrashes(2)
        val rescue = rescueScreen()
        waitFor("the catalogue") { rescue.getRollbackUrl() != null }
        assertEquals("https://downloads.example/live-tv-app/releases/download/v1.1/LiveTV.apk", rescue.getRollbackUrl())
        rescue.findViewById<TextView>(R.id.download)!!.performClick()
        assertTrue(rescue.updateInProgress)
        var installer: Intent? = null
        waitFor("the installer") {
            // nextStartedActivity removes the intent it returns, so installer holds the first one
            // seen and the loop ends there.
            installer = shadowOf(rescue).nextStartedActivity
            installer != null
        }
        assertEquals(Intent.ACTION_VIEW, installer!!.action)
        assertEquals("content://com.livetv.app.updates/updates/LiveTV-rescue.apk", installer!!.dataString)
        // The downloaded file must hold all 100_000 bytes under the cache's updates folder.
        assertEquals(100_000L, File(app.cacheDir, "updates/LiveTV-rescue.apk").length())
        assertEquals("Press Install on the next screen, then Open.", rescue.status.text.toString())
        assertFalse(rescue.updateInProgress)
        // The installed version starts afresh.
        assertEquals(0, prefs.getInt("crashes", 0))
    }

    @Test
    fun withoutTheInstallPermissionTheDownloadWaitsForIt() {
        quickCrashes(2)
        val rescue = rescueScreen()
        waitFor("the catalogue") { rescue.getRollbackUrl() != null }
        rescue.findViewById<TextView>(R.id.download)!!.performClick()
        assertFalse(rescue.updateInProgress)
        // Without the permission, the click starts the unknown-sources settings screen instead of
        // a download.
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(rescue).nextStartedActivity.action)
        assertTrue(rescue.status.text.toString(), rescue.status.text.startsWith("Allow "))
    }

    @Test
    fun restartClearsTheCountAndTheNextStartOpensTheApp() {
        quickCrashes(2)
        val rescue = rescueScreen()
        rescue.findViewById<TextView>(R.id.restart)!!.performClick()
        assertTrue(rescue.isFinishing)
        assertEquals(0, prefs.getInt("crashes", 0))
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        // With the count cleared, the next start stays in MainActivity.
        assertFalse(main.isFinishing)
    }

    @Test
    fun oneQuickCrashOrAnotherVersionsCrashesOpenTheAppAsUsual() {
        quickCrashes(1)
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity::class.java).create().get()).nextStartedActivity)
        // Two crashes, but of version 7, not the installed version 1.
        repeat(2) {
            // These crashes are recorded with version 7, so even two of them leave MainActivity
            // starting nothing.
            CrashReportHandler(null, SystemClock.elapsedRealtime(), prefs, app, 7).uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        }
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity::class.java).create().get()).nextStartedActivity)
    }
}
