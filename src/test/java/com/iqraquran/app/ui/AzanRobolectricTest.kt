/*
 * Tests the prayer alarm path from MainActivity to AzanActivity under Robolectric, with the clock
 * in UTC and the prayer preferences cleared before each test. zuhrWithinAMinute moves the saved
 * place until Zuhr falls 5 to 55 seconds from now and returns that gap. mainScreenUntilTheAlarm
 * then starts MainActivity, runs the splash action and idles past that gap so the alarm fires, and
 * it picks out the AzanActivity intent that was started. The tests build AzanActivity from that
 * intent and check its texts, extras and how long it stays open. tearDown restores the time zone
 * and clears the trial state that openQuran sets.
 */
package com.iqraquran.app.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.activity.compose.screenTexts
import androidx.activity.compose.screenshotPng
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainMenuAction
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import app.quran.Bookmark
import app.quran.Place
import app.quran.SettingsRepository
import com.livetv.app.MainActivity
import java.io.File
import java.time.Duration
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AzanRobolectricTest {
    /**
     * Saved so that tearDown can restore the JVM's default zone after setUp forces UTC.
     */
    private val zone = TimeZone.getDefault()
    private val app get() = RuntimeEnvironment.getApplication()
    private val settings by lazy { SettingsRepository(app) }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // Clears the prayer preferences so no test sees another test's modes, place or quiet
        // hours.
        app.getSharedPreferences("prayer", Context.MODE_PRIVATE).edit().clear().commit()
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        // Resets the trial that openQuran sets, so a later test starts without the Quran feature.
        FeatureAccess.mutableTrialState.value = null
    }

    /**
     * Sets the clock of the prayer: a place whose Zuhr comes within the next minute (the scheduler
     * waits for an alarm that close without looking at the clock again), every other prayer off.
     */
    private fun zuhrWithinAMinute(mode: String): Long {
        // Every prayer except Zuhr is set to Off, so Zuhr's alarm is the only one the scheduler
        // can set.
        Bookmark.all.filter { it != Bookmark.Zuhr }.forEach { settings.prefs.edit().putString("mode_${it.name}", "Off").commit() }
        // The place is the user's own, so the start's place lookup leaves it.
        settings.prefs.edit().putString("mode_Zuhr", mode).putBoolean("place_fixed", true).commit()
        // Each pass steps the longitude by 0.05 from -179 and recomputes today's Zuhr. The first
        // place whose Zuhr lies 5 000 to 55 000 ms ahead wins. If a whole pass finds none, it
        // waits 6 s of real time so that now has moved, and it tries again, up to three passes.
        repeat(3) {
            var lng = -179.0
            while (lng < 179.0) {
                settings.saveLocation(Place(21.4, lng, "", "SA"))
                val now = System.currentTimeMillis()
                val times = settings.prayerTimes(0, now)!!
                // The gap is how far Zuhr lies ahead of now, in milliseconds; for example, 30 000
                // means the alarm is due in 30 s.
                val gap = SettingsRepository.eventTime(0, times.zuhr, now) - now
                if (gap in 5_000L..55_000L) return gap
                lng += 0.05
            }
            Thread.sleep(6_000)
        }
        error("no place has its Zuhr within a minute")
    }

    /** The main screen after the splash, with the alarms running [wait] ms; the azan screen it starts, if any. */
    private fun mainScreenUntilTheAlarm(wait: Long): Pair<MainActivity, Intent?> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(main, 27).invoke()
        // Idling the gap plus 2 s of virtual time lets an alarm due at the gap fire and start its
        // activity.
        idle(wait + 2_000)
        // Drains the queue of started activities until an AzanActivity intent turns up. It yields
        // null when none was started.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == AzanActivity::class.java.name }
        return main to started
    }

    private fun openQuran() {
        // A trial that unlocks the Quran setting for an hour; without it, no azan screen is
        // started.
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.Quran), System.currentTimeMillis() + 3_600_000)
    }

    @Test
    fun atAPrayersTimeTheAzanScreenOpensOverTheMainScreenShowsTheTimesAndClosesItself() {
        openQuran()
        // Message mode with no reminder set, so the intent is for the prayer itself and not a
        // reminder.
        val (_, intent) = mainScreenUntilTheAlarm(zuhrWithinAMinute("Message"))
        assertNotNull("the azan screen was started", intent)
        assertEquals("Zuhr", intent!!.getStringExtra("prayer"))
        assertEquals("Message", intent.getStringExtra("mode"))
        assertFalse(intent.getBooleanExtra("reminder", true))

        val azan = Robolectric.buildActivity(AzanActivity::class.java, intent).setup().get()
        idle(500)
        val texts = azan.screenTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("\ud83d\udd4c Zuhr", "\ud83d\udd4c Prayer times", "Fajr", "Isha", "Close")))
        assertTrue(texts.toString(), texts.any { it.startsWith("It is time for the prayer") })
        File("target/shots").mkdirs()
        File("target/shots/azan.png").writeBytes(azan.screenshotPng())
        // 500 plus 11 000 ms keeps the screen under 12 s, and the next 1 500 ms passes that point.
        // This brackets the close between 11.5 s and 13 s.
        idle(11_000)
        assertFalse(azan.isFinishing)
        idle(1_500)
        assertTrue("closed after 12 s", azan.isFinishing)
    }

    @Test
    fun withoutTheQuranFeatureNoAzanScreenOpens() {
        // No openQuran call, so the trial state stays null and no AzanActivity intent is found,
        // even with Zuhr set to Azan.
        assertNull(mainScreenUntilTheAlarm(zuhrWithinAMinute("Azan")).second)
    }

    @Test
    fun quietHoursTurnTheAzanIntoAMessageAndTheReminderComesEarly() {
        openQuran()
        val wait = zuhrWithinAMinute("Azan")
        val hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
        // Quiet for this hour and the next (a window that wraps midnight from 22 on).
        settings.prefs.edit().putInt("quiet_from", hour).putInt("quiet_to", (hour + 2) % 24).commit()
        // Inside quiet hours, the Azan mode arrives as Message.
        assertEquals("Message", mainScreenUntilTheAlarm(wait).second!!.getStringExtra("mode"))

        // Setting both ends to 0 lifts the quiet window. A 15-minute reminder is set even though
        // Zuhr is less than a minute away.
        settings.prefs.edit().putInt("quiet_from", 0).putInt("quiet_to", 0).putInt("reminder", 15).commit()
        val prayerAt = SettingsRepository.eventTime(0, settings.prayerTimes(0, System.currentTimeMillis())!!.zuhr, System.currentTimeMillis())
        // The reminder 15 minutes before has passed, so the prayer's own alarm, with its azan, comes next.
        val intent = mainScreenUntilTheAlarm(wait).second!!
        assertEquals("Azan", intent.getStringExtra("mode"))
        // at carries the prayer's own time, not the time 15 minutes earlier.
        assertEquals(prayerAt, intent.getLongExtra("at", 0))
    }

    @Test
    fun theAzanPlaysItsVoiceAndWithTheQuranAppStaysForTheFullAzan() {
        openQuran()
        // Installing this package is what makes the started intent carry quran set to true.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.iqraquran"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.iqraquran" }
        })
        val wait = zuhrWithinAMinute("Azan")
        // Volume 60 shows as 60% in the screen's voice line.
        settings.prefs.edit().putInt("volume", 60).commit()
        val intent = mainScreenUntilTheAlarm(wait).second!!
        assertTrue(intent.getBooleanExtra("quran", false))
        val azan = Robolectric.buildActivity(AzanActivity::class.java, intent).setup().get()
        idle(500)
        assertTrue(azan.screenTexts().toString(), "\ud83d\udd0a Zuhr \u00b7 Makkah \u00b7 60%" in azan.screenTexts())
        File("target/shots/azan-voice.png").writeBytes(azan.screenshotPng())
        // Still open at 30.5 s and finishing by 150.5 s: with that package installed, the screen
        // stays well past the 12 s close of Message mode.
        idle(30_000)
        assertFalse(azan.isFinishing)
        idle(120_000)
        assertTrue("closed after 150 s", azan.isFinishing)
    }

    @Test
    fun aReminderSaysHowLongIsLeftAndAKeyClosesIt() {
        // The intent's at is now, yet the text says 10 minutes, so the minutes come from this
        // setting and not from at.
        settings.prefs.edit().putInt("reminder", 10).commit()
        val intent = Intent(app, AzanActivity::class.java).putExtra("prayer", "Asr").putExtra("mode", "Message")
            .putExtra("reminder", true).putExtra("at", System.currentTimeMillis())
        val azan = Robolectric.buildActivity(AzanActivity::class.java, intent).setup().get()
        idle(500)
        assertTrue(azan.screenTexts().toString(), azan.screenTexts().any { it.startsWith("In 10 minutes, at ") })
        // Back down and up finish the screen at once, with no idle in between.
        azan.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        azan.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        assertTrue(azan.isFinishing)
    }
}
