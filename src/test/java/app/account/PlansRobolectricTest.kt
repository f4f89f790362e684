package app.account

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.screenTexts
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainMenuAction
import app.activity.helpers.PlanCatalog
import app.activity.helpers.SettingKey
import com.livetv.app.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
class PlansRobolectricTest {
    private val session get() = AccountSession.get(DialogHost.context)

    @Before
    fun server() = StandInServer.start()

    @After
    fun reset() {
        FeatureAccess.mutableTrialState.value = null
        FeatureAccess.trialEnded.value = null
        PlanCatalog.dismiss()
        session.signOut()
        // The form keeps what was sent (and the features tried) in the account's preferences.
        session.prefs.edit().clear().commit()
    }

    private fun idle(ms: Long = 500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(50)
    }

    private fun mainScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke() // the splash's onDone
        idle()
        return activity
    }

    private fun MainActivity.press(vararg codes: Int) = codes.forEach { code ->
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    /** From the top bar's Games, locked, to the plan form it asks for. */
    private fun MainActivity.askForGames() {
        repeat(3) { press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("Games", PlanCatalog.requested.value)
    }

    @Test
    fun aLockedFeatureIsTriedForOneMinuteOnceAndLocksAgain() {
        val activity = mainScreen()
        activity.askForGames()
        val texts = activity.screenTexts()
        assertTrue(texts.toString(), texts.any { it.startsWith("Pick a package below and press Ask.") })
        assertTrue(texts.toString(), listOf("1 year \u00b7 $60", "1 month \u00b7 $8", "Try it for 1 minute").all { it in texts })
        // Free, then down to the buttons' row, which takes the focus at the trial's button
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(5) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(null, PlanCatalog.requested.value)
        assertTrue(FeatureAccess.hasFeature(SettingKey.Games))

        MainMenuAction(activity, 4).invoke()
        idle()
        assertTrue(activity.gamesVisible.value)
        idle(61_000)
        assertFalse(activity.gamesVisible.value)
        assertFalse(FeatureAccess.hasFeature(SettingKey.Games))
        assertEquals("trial-games", FeatureAccess.trialEnded.value)

        MainMenuAction(activity, 4).invoke()
        idle()
        assertEquals("Games", PlanCatalog.requested.value)
        assertFalse(activity.screenTexts().toString(), "Try it for 1 minute" in activity.screenTexts())
    }

    @Test
    fun aSignedInViewersPlanRequestGoesToTheTeam() {
        runBlocking { session.signIn("viewer@skyline.example", "viewer-secret", false) }
        val activity = mainScreen()
        activity.askForGames()
        // Name (kept from the account), phone, Free, then Send, left of Close
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        "5551234".forEach { activity.press(KeyEvent.KEYCODE_0 + (it - '0')) }
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(5) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(20) { if (activity.screenTexts().none { it.startsWith("Thank you!") }) idle() }
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().any { it.startsWith("Thank you!") })

        val request = runBlocking { MessageLoader("viewer0001", MessageRepository(session)).load() }.first { it.text!!.startsWith("Plan request") }
        assertTrue(request.text, request.text!!.contains("Plan: Free") && request.text!!.contains("Phone: 5551234"))
        assertEquals("Sam Viewer", request.name)
    }
}
