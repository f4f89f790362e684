/*
 * Robolectric tests of the idle screensaver. Each test builds MainActivity, sets
 * AppState.startedAt back to fake idle minutes, then runs the main looper for 16 seconds so the
 * app's idle check can fire. It then reads AppState flows and the Compose screen texts. The first
 * test shows that five minutes is too short, that eleven minutes marks faceDirty and switches
 * clockFace to screensaverFace, and that a key moves startedAt back to about now. The second test
 * picks the Clock face in the hub and follows its date line as it shows, closes and returns.
 */
package com.livetv.app

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.clickText
import androidx.activity.compose.screenTexts
import app.activity.helpers.MainMenuAction
import app.ui.AppState
import app.ui.ClockFace
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensaverRobolectricTest {
    /**
     * Moves the paused main looper's clock on by ms and runs whatever falls due, so the activity's
     * posted delays and timers fire without real waiting.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun afterTenMinutesWithNoKeyTheScreensaverFaceComesOnAndAKeyRestartsTheIdleClock() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Cleared first, so the assertions below see only what this test's idle check sets.
        AppState.faceDirty.value = false
        AppState.startedAt = System.currentTimeMillis() - 5 * 60_000L
        idle(16_000)
        assertFalse("five idle minutes are not enough", AppState.faceDirty.value)

        AppState.startedAt = System.currentTimeMillis() - 11 * 60_000L
        idle(16_000)
        assertTrue(AppState.faceDirty.value)
        assertEquals(AppState.screensaverFace.value, AppState.clockFace.value)

        val now = SystemClock.uptimeMillis()
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 0))
        // The key brings startedAt back near the present; one minute of slack covers the test's
        // own run time.
        assertTrue(System.currentTimeMillis() - AppState.startedAt < 60_000L)
    }

    @Test
    fun theFacePickedInTheHubIsTheOneTheScreensaverDrawsAfterTheIdleTime() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke()
        idle(1500)
        // Each label is clicked in turn with half a second idled after it; the Screensaver entry's
        // label carries the stored face's label, so it is built from screensaverFace.
        for (text in listOf("Settings", "\uD83C\uDF19 Screensaver: ${AppState.screensaverFace.value.label}", "Clock", "OK")) {
            assertTrue("no \"$text\": ${activity.screenTexts()}", activity.clickText(text))
            idle(500)
        }
        assertEquals("clock", AppState.prefs.getString("screensaver", null))
        // The Clock face's date line, under its big clock.
        val date = SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(Date())
        idle(1000)
        assertTrue("the picked face shows at once", activity.screenTexts().contains(date))
        val now = SystemClock.uptimeMillis()
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 0))
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN, 0))
        idle(1000)
        assertFalse("a key closes it", activity.screenTexts().contains(date))

        // Set past ten minutes again, to show that the idle path now draws the picked Clock face.
        AppState.startedAt = System.currentTimeMillis() - 11 * 60_000L
        idle(16_000)
        assertEquals(ClockFace.Clock, AppState.clockFace.value)
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().contains(date))
    }
}
