/*
 * Checks the main screen's shell: panels opened and closed by MainMenuAction kinds, remote key
 * walks over the top bar, the plan request form, and a panel that goes away with its feature.
 * mainScreen builds MainActivity and moves it past the splash. press sends a down and up pair and
 * idles, so each press is handled before the next. A locked entry does not open its panel; it sets
 * PlanCatalog.requested to the entry's name and shows the plan form. reset clears the trial and
 * any plan request, which outlive the activity.
 */
package com.livetv.app

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.screenTexts
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainMenuAction
import app.activity.helpers.PlanCatalog
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShellRobolectricTest {
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun mainScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke() // the splash's onDone
        idle()
        return activity
    }

    private fun MainActivity.press(code: Int) {
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    @After
    fun reset() {
        FeatureAccess.mutableTrialState.value = null
        PlanCatalog.dismiss()
    }

    @Test
    fun menuEntriesOpenAndCloseTheirPanelsAndExitLeaves() {
        val activity = mainScreen()
        // As asserted here, kinds 8 and 21 show and hide the webcams, 25 and 15 show and hide the
        // sheet, and 18 finishes the activity.
        MainMenuAction(activity, 8).invoke()
        assertTrue(activity.webcamsVisible.value)
        MainMenuAction(activity, 21).invoke()
        assertFalse(activity.webcamsVisible.value)
        MainMenuAction(activity, 25).invoke()
        assertTrue(activity.sheetVisible.value)
        MainMenuAction(activity, 15).invoke()
        assertFalse(activity.sheetVisible.value)
        MainMenuAction(activity, 18).invoke()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun remoteWalksTheTopBarAndALockedEntryAsksForItsPlan() {
        val activity = mainScreen()
        // Modes, Library, Guide, then Games
        repeat(3) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Without a trial, Games stays closed and its name becomes the plan request.
        assertFalse(activity.gamesVisible.value)
        assertEquals("Games", PlanCatalog.requested.value)
        assertTrue(activity.screenTexts().toString(), "Ask for a plan" in activity.screenTexts())
    }

    @Test
    fun thePlanRequestFormTakesTheRemoteKeys() {
        val activity = mainScreen()
        repeat(3) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Down from the form's top to its first field; the letter keys, sent without Shift, type
        // in lower case.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        listOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_I).forEach { activity.press(it) }
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        "5551234".forEach { activity.press(KeyEvent.KEYCODE_0 + (it - '0')) }
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().containsAll(listOf("ali", "5551234")))
        // Free, then down past the fields to the buttons (Send, Close, the trial): Send asks to sign in first, Close closes
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(5) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        repeat(2) { activity.press(KeyEvent.KEYCODE_DPAD_LEFT) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Please sign in first (Settings, Account)." in activity.screenTexts())
        // Right from Send moves to Close, whose OK clears the request.
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(null, PlanCatalog.requested.value)
    }

    @Test
    fun panelsCloseWhenTheirFeatureGoesAway() {
        val activity = mainScreen()
        // A one-minute trial for Games alone, so the Games entry opens its panel.
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.Games), System.currentTimeMillis() + 60_000)
        idle()
        MainMenuAction(activity, 4).invoke()
        idle()
        // If the panel did not open, the failure message shows any plan request made instead.
        assertTrue(PlanCatalog.requested.value.toString(), activity.gamesVisible.value)
        assertTrue(activity.screenTexts().toString(), "🎮 Games" in activity.screenTexts())

        // Ending the trial must close a panel that is already open, not only stop it from opening.
        FeatureAccess.mutableTrialState.value = null
        // On the wall clock too: in a whole run the change once took longer than one idle to reach the screen.
        repeat(20) { if (activity.gamesVisible.value) { Thread.sleep(50); idle(100) } }
        assertFalse(activity.gamesVisible.value)
    }

    @Test
    fun helpOpensFromTheTopBarWithItsTopicsAndBackClosesIt() {
        val activity = mainScreen()
        // Thirteen presses to the right from the first entry land on Help.
        repeat(13) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "📺  Watching a channel" in activity.screenTexts())
        // Back closes Help without finishing the activity.
        activity.press(KeyEvent.KEYCODE_BACK)
        assertFalse("📺  Watching a channel" in activity.screenTexts())
        assertFalse(activity.isFinishing)
    }
}
