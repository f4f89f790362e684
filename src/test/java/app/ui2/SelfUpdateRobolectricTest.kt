/*
 * Checks the app's self-update: on start the home screen shows an update prompt built from the
 * release catalogue, and the remote walks to its install button. Each test sets the package
 * manager's install-permission flag. With the flag set, the test expects the installer intent and
 * the downloaded APK in the cache; without it, the unknown-sources settings page. Other tests
 * force a failing download through the view model and compare installed version names with the
 * catalogue's. waitFor both idles the looper and sleeps, because downloads run on other threads,
 * and the flag is cleared after each test.
 */
package app.ui2

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.screenTexts
import androidx.lifecycle.ViewModelProvider
import app.activity.helpers.MainMenuAction
import app.feed.ReleaseFetcher
import app.feed.ReleaseInfo
import app.update.UpdateChecker
import com.livetv.app.LiveTvApp
import com.livetv.app.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The self-update against the stand-in catalogue, which lists this app at 1.1 (installed: 1.0). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiveTvApp::class)
class SelfUpdateRobolectricTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() = StandInServer.start()

    /** Robolectric keeps this setting across tests. */
    @After
    fun reset() = shadowOf(app.packageManager).setCanRequestPackageInstalls(false)

    /** Lets the looper's time pass and the downloads' threads run until [done]. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // At most 300 rounds of 100 ms looper time and a 20 ms sleep, which is 30 s of looper time
        // and 6 s of real time, before failing with the name of what was awaited.
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        error("timed out waiting for $what")
    }

    private fun MainActivity.press(code: Int) {
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /**
     * Builds and starts the activity, runs the action the splash would call when done, then waits
     * until the prompt is composed, so the tests that use it begin from the prompt.
     */
    private fun mainScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke() // the splash's onDone
        waitFor("the update prompt") { "Update available" in activity.screenTexts() }
        return activity
    }

    /** The remote walks from the top bar to the prompt's install button and presses it. */
    private fun MainActivity.pressInstall() {
        press(KeyEvent.KEYCODE_DPAD_DOWN) // Later
        // Focus lands on Later first, so one Right moves to the install button before the centre
        // key presses it.
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
    }

    @Test
    fun theStartOffersTheNewerVersionAndInstallHandsTheDownloadToTheInstaller() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val activity = mainScreen()
        assertTrue(activity.screenTexts().toString(), "There is a new version: 1.1" in activity.screenTexts().joinToString())
        activity.pressInstall()
        var installer: Intent? = null
        // The installer is started only after the download finishes on another thread, so the test
        // keeps taking the next started intent until one appears.
        waitFor("the installer") {
            installer = shadowOf(app).nextStartedActivity
            installer != null
        }
        assertEquals(Intent.ACTION_VIEW, installer!!.action)
        assertEquals("application/vnd.android.package-archive", installer!!.type)
        assertEquals("content://com.livetv.app.updates/updates/LiveTV.apk", installer!!.data.toString())
        // The installer reads the APK through a content URI, so the intent must grant read
        // permission. The cached file must hold the full 100,000 bytes that were downloaded.
        assertTrue(installer!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals(100_000L, File(app.cacheDir, "updates/LiveTV.apk").length())
        // The prompt stays, as the install starts again on every start until it is done.
        val vm = ViewModelProvider.create(activity)[HomeViewModel::class]
        assertTrue(vm.itemsState.value is UpdateAvailable)
    }

    @Test
    fun withoutTheInstallPermissionItOpensTheSettingAndAsksForIt() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        val activity = mainScreen()
        activity.pressInstall()
        // Without the permission, install shows this message and starts the system's
        // unknown-sources settings for this package right away, with no download to wait for.
        assertTrue(activity.screenTexts().toString(), "One more permission to install" in activity.screenTexts())
        val settings = shadowOf(app).nextStartedActivity
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.action)
        assertEquals("package:com.livetv.app", settings.dataString)
        // Later closes the prompt for this start.
        activity.press(KeyEvent.KEYCODE_DPAD_LEFT)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // After Later, no text containing "install" remains, which covers both the prompt and the
        // permission message.
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().none { it.contains("install") })
    }

    @Test
    fun aDownloadThatFailsSaysSoAndOffersItAgainNextTime() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val activity = mainScreen()
        val vm = ViewModelProvider.create(activity)[HomeViewModel::class]
        // installUpdate is called directly with an address the server answers with HTTP 404, which
        // skips the remote entirely.
        vm.installUpdate(ReleaseInfo("1.1", "https://downloads.example/live-tv-app/releases/download/v1.1/missing.apk"))
        waitFor("the failure") { vm.itemsState.value is Failed }
        waitFor("its message") { activity.screenTexts().any { it.contains("will offer the update again next time it starts") } }
        assertTrue(activity.screenTexts().joinToString(), activity.screenTexts().any { it.contains("HTTP 404") })
    }

    @Test
    fun theCatalogueDecidesWhatIsOffered() {
        // Installed 1.1: the catalogue's 1.1 is not newer.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.1"
        // fetch returns null when the catalogue's version is not newer than the versionName set on
        // the shadowed package info.
        assertNull(runBlocking { ReleaseFetcher(UpdateChecker(app)).fetch() })
        // Installed 1.0.9: "1.1" compares part by part, so it is newer.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0.9"
        assertEquals("1.1", runBlocking { ReleaseFetcher(UpdateChecker(app)).fetch() }!!.version)
        // An app the catalogue doesn't list.
        val unlisted = object : ContextWrapper(app) {
            override fun getPackageName() = "com.example.unlisted"
            override fun getApplicationContext(): Context = this
        }
        // For an unlisted package fetch throws rather than returning null; runCatching keeps the
        // exception so its message can be compared.
        val failure = runCatching { runBlocking { ReleaseFetcher(UpdateChecker(unlisted)).fetch() } }.exceptionOrNull()
        assertEquals("AppHub doesn't list this app yet.", failure?.message)
    }
}
