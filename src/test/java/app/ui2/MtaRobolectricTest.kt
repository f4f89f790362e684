/*
 * Drives the main activity through the MTA screen on a paused Robolectric main looper, using
 * helpers that press remote keys, click visible text, poll the composed texts and save PNG
 * screenshots. The test grants a trial with two setting keys and runs two menu actions. It then
 * switches the language, scrolls down and opens a programme group, and checks that the chosen
 * video reached the player. The trial state is process-wide, so the @After hook clears it for
 * later tests.
 */
package app.ui2

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.clickText
import androidx.activity.compose.screenTexts
import androidx.activity.compose.screenshotPng
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainMenuAction
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import com.livetv.app.MainActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class MtaRobolectricTest {
    /**
     * Advances the main looper's clock by ms and runs every task due in that span; the other
     * helpers idle 500 ms after each input so that focus moves and recompositions settle.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls at most 80 times with a 50 ms sleep and 250 ms of looper time per round. That is 4 s
     * of real time and 20 s of looper time for background answers, after which the error lists
     * every text on screen.
     */
    private fun MainActivity.waitFor(text: String) {
        repeat(80) {
            if (screenTexts().any { text in it }) return
            Thread.sleep(50)
            idle(250)
        }
        throw AssertionError("\"$text\" is not on the screen: ${screenTexts()}")
    }

    /**
     * A down and an up with the same timestamp and no repeat count make one full press; idling
     * afterwards lets the focus change be composed before the next step.
     */
    private fun MainActivity.press(code: Int) {
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    private fun MainActivity.click(text: String) {
        assertTrue("no \"$text\" to click: ${screenTexts()}", clickText(text))
        idle()
    }

    private fun MainActivity.shot(name: String) {
        File("target/shots-mta").apply { mkdirs() }.resolve("$name.png").writeBytes(screenshotPng())
    }

    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun reset() {
        FeatureAccess.mutableTrialState.value = null
    }

    @Test
    fun theMtaScreenBrowsesALanguagesProgrammesAndPlaysAVideo() {
        // The video plays on the TV's player, behind the all-channels plan.
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.AllChannels, SettingKey.FullScreen), System.currentTimeMillis() + 3_600_000)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke() // the splash's onDone
        idle()
        MainMenuAction(activity, 6).invoke() // the menu's MTA
        idle()
        activity.waitFor("Friday Sermons")
        activity.shot("01-urdu")
        activity.click("English")
        activity.waitFor("Friday Sermon (English) 11 December 2026")
        activity.shot("02-english")
        repeat(8) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        // Down the page: the language's programmes, then its literature links.
        activity.waitFor("Review of Religions")
        activity.shot("03-programmes")
        activity.click("Beacon of Truth")
        activity.waitFor("English \u00b7 1 videos")
        activity.shot("04-group")
        activity.click("Beacon of Truth 13 December 2026")
        // Picking the video closes the MTA overlay and hands the video to the TV's player, whose
        // tuning channel must carry that video's address.
        assertFalse(activity.mtaVisible.value)
        assertEquals("https://tv.example/mta/videos/beacon-2026-12-13.mp4", activity.playerViewModel.uiStateView.value.tuningChannel?.url)
    }
}
