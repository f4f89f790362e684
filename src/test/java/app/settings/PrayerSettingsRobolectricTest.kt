/*
 * Exercises the prayer settings screen with D-pad key events on a plain ComponentActivity that
 * hosts PrayerContent for Karachi. press sends a down and an up event, then idles the main looper,
 * so each step sees the recomposed screen. The counts of DOWN presses walk the focus through the
 * cards in their order, so adding or moving a card changes these counts. The assertions read back
 * the view model's settings preferences and the texts on screen.
 */
package app.settings

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.screenTexts
import androidx.activity.compose.screenshotPng
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import app.quran.Bookmark
import app.quran.Importance
import app.quran.Place
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrayerSettingsRobolectricTest {
    private lateinit var activity: ComponentActivity
    private lateinit var viewModel: QuranViewModel

    /**
     * Advances Robolectric's main-looper clock by 300 ms unless told otherwise, running the
     * recomposition that a key or a setting change posts.
     */
    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun press(code: Int, times: Int = 1) = repeat(times) {
        // The down and the up event share one uptime as both their down time and their event time.
        val now = SystemClock.uptimeMillis()
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    /** The prayer screen of the Quran app for Karachi, the remote on its first row (Fajr). */
    @Before
    fun prayerScreen() {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The view model is scoped to the activity and passed into PrayerContent, so the test and
        // the screen share its settings.
        viewModel = ViewModelProvider.create(activity)[QuranViewModel::class]
        // The place is saved before setContent, so the first composition already shows Karachi.
        viewModel.settings.saveLocation(Place(24.8607, 67.0011, "Karachi", "PK"))
        activity.setContent { QuranTheme.Theme(ThemePalettes.DEFAULT_PALETTE) { PrayerContent(viewModel) } }
        idle()
        press(KeyEvent.KEYCODE_DPAD_DOWN)
    }

    @Test
    fun okOnAPrayerMovesItsAnnouncementOnAndTheReminderListSetsTheMinutes() {
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().containsAll(listOf("Fajr", "Isha", "\ud83d\udccd Place: Karachi, PK", "Reminder", "Off")))
        // One OK moves Fajr to Azan, and two more bring it back to Message. The modes go round in
        // a cycle of three.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(Importance.Azan, viewModel.settings.modeFor(Bookmark.Fajr))
        press(KeyEvent.KEYCODE_DPAD_CENTER, 2)
        assertEquals("round to Message again", Importance.Message, viewModel.settings.modeFor(Bookmark.Fajr))

        // Isha, the place, keep-place, then the reminder card; OK opens its list: off, 5, 10, 15, 30.
        press(KeyEvent.KEYCODE_DPAD_DOWN, 7)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "15 minutes before" in activity.screenTexts())
        // The folder is made first, because writeBytes does not create missing directories. The
        // path is relative to the working directory.
        File("target/shots").mkdirs()
        File("target/shots/prayer-settings.png").writeBytes(activity.screenshotPng())
        press(KeyEvent.KEYCODE_DPAD_DOWN, 4)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(15, viewModel.settings.prefs.getInt("reminder", 0))
    }

    @Test
    fun quietHoursAndTheMethodComeFromTheirListsAndTheStepsKeepTheirRanges() {
        // The quiet hours card (after the reminder's), its second option: 10 PM to 6 AM.
        press(KeyEvent.KEYCODE_DPAD_DOWN, 8)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        press(KeyEvent.KEYCODE_DPAD_DOWN, 2)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Quiet hours are stored as 24-hour integers: 22 and 6 stand for 10 PM to 6 AM.
        assertEquals(22 to 6, viewModel.settings.prefs.getInt("quiet_from", 0) to viewModel.settings.prefs.getInt("quiet_to", 0))
        assertTrue(activity.screenTexts().toString(), "10:00 PM \u2013 6:00 AM" in activity.screenTexts())

        // By the place, Karachi's method shows; choosing Umm al-Qura saves it.
        assertTrue(activity.screenTexts().toString(), "University of Islamic Sciences, Karachi" in activity.screenTexts())
        // The method is set through the view model instead of the list. idle lets the card
        // recompose with the new name.
        viewModel.setCalculationMethod(app.quran.CalculationMethod.UmmAlQura)
        idle()
        assertTrue("Umm al-Qura, Makkah" in activity.screenTexts())

        // Out-of-range steps are held in: hijri_adjust invoked with 5 is stored as 2, and volume
        // invoked with 0 is stored as 10. Volume 7 then shows as "70%".
        SettingSaver(viewModel, 1).invoke(5)
        assertEquals(2, viewModel.settings.prefs.getInt("hijri_adjust", 0))
        SettingSaver(viewModel, 0).invoke(0)
        assertEquals(10, viewModel.settings.prefs.getInt("volume", 0))
        SettingSaver(viewModel, 0).invoke(7)
        idle()
        assertTrue(activity.screenTexts().toString(), "70%" in activity.screenTexts())
    }
}
