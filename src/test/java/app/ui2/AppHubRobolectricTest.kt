/*
 * Drives MainActivity's app-hub dialog under Robolectric. While the com.example.appstore package
 * is absent, the chosen button downloads an APK from StandInServer into the cache and starts a
 * VIEW intent on a content URI. installAppHub then registers the package and a launcher activity
 * with the shadow package manager, and a pause/resume lets the dialog notice it. The same key path
 * now launches that activity and hides the dialog.
 */
package app.ui2

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import app.activity.helpers.MainMenuAction
import com.livetv.app.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class AppHubRobolectricTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() = StandInServer.start()

    /**
     * Polls up to 300 times. Each round runs 100 ms of the main looper and sleeps 20 ms of real
     * time, so work on other threads can post back. After that it fails with an error naming
     * [what].
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        error("timed out waiting for $what")
    }

    /**
     * Down and up carry the same uptime, then 300 ms of looper time lets focus and recomposition
     * settle.
     */
    private fun MainActivity.press(code: Int) {
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /** AppHub as Android's package manager knows it once installed: a package with a launcher entry. */
    private fun installAppHub(): ComponentName {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "com.example.appstore" })
        val main = ComponentName("com.example.appstore", "com.example.appstore.MainActivity")
        pm.addActivityIfNotPresent(main)
        // A launcher filter makes a MAIN/LAUNCHER query for the package resolve to main.
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        return main
    }

    @Test
    fun withoutAppHubItIsDownloadedAndInstalledThenOpenedOnceInstalled() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        MainMenuAction(activity, 27).invoke()
        // The dialog is shown by setting its state directly rather than through a menu.
        activity.appHubVisible.value = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Later, then Install AppHub
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        var installer: Intent? = null
        waitFor("the installer") {
            // nextStartedActivity takes the intent off the shadow's queue, so the loop keeps
            // polling until the download has finished and the installer intent appears.
            installer = shadowOf(app).nextStartedActivity
            installer != null
        }
        assertEquals(Intent.ACTION_VIEW, installer!!.action)
        assertEquals("content://com.livetv.app.updates/updates/AppBazaar.apk", installer!!.dataString)
        // The whole file sits under cacheDir/updates before the installer is started.
        assertEquals(100_000L, File(app.cacheDir, "updates/AppBazaar.apk").length())

        // Back from the installer, the dialog finds AppHub and opens it.
        val main = installAppHub()
        // Going through pause and resume mimics coming back from the installer; the dialog finds
        // the package once resumed.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The focused button went with the download: Later, then Open AppHub
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // This time the started intent targets the registered launcher component.
        assertEquals(main, shadowOf(app).nextStartedActivity.component)
        assertFalse(activity.appHubVisible.value)
    }
}
