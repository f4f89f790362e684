package com.livetv.app

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.clickText
import androidx.activity.compose.enterText
import androidx.activity.compose.screenTexts
import androidx.activity.compose.screenshotPng
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainMenuAction
import app.activity.helpers.PlanCatalog
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import app.ui.AppState
import app.ui.ClockFace
import app.shared.DeferredAction
import app.ui.Profiles
import app.ui2.ThemeManager
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONArray
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The settings hub from the top bar and the jobs it opens: themes, text size, sleep timer, profiles, screensaver, statistics. */
@RunWith(RobolectricTestRunner::class)
class SettingsHubRobolectricTest {
    /**
     * The activity the helpers act on; the profile test points it at a second activity partway
     * through.
     */
    private lateinit var activity: MainActivity
    /**
     * Every controller built, so end can tear all of them down, including the extra activities
     * from open() and the statistics test.
     */
    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<MainActivity>>()

    /**
     * Builds and sets up a new MainActivity and records its controller; it does not move past the
     * splash.
     */
    private fun open(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        opened.add(controller)
        return controller.get()
    }

    @Before
    fun start() {
        StandInServer.start()
        activity = open()
        // Past the splash, as its own timer would.
        MainMenuAction(activity, 27).invoke()
        idle(1500)
    }

    @After
    fun end() {
        // The hub's and the timer's work ends with the activities.
        for (controller in opened) controller.pause().stop().destroy()
        // Runs the work that teardown posted before the shared state below is cleared.
        idle()
        FeatureAccess.mutableTrialState.value = null
        PlanCatalog.requested.value = null
        // Resets the sleep-timer minutes to zero after tests that set a timer.
        AppState.snoozeMinutes(0)
    }

    /**
     * A default of half a second after each click gives Compose time to recompose and run posted
     * work.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Substring match over all screen texts, so a label with more text around it still counts.
     */
    private fun shows(text: String) = activity.screenTexts().any { text in it }

    private fun click(text: String) {
        // On failure the message lists every screen text, which shows what was there instead.
        assertTrue("no \"$text\" to click: ${activity.screenTexts()}", activity.clickText(text))
        idle()
    }

    private fun shot(name: String) {
        // The directory comes from the settingsShots system property, or target/settings-shots by
        // default, and is created if absent.
        val dir = File(System.getProperty("settingsShots", "target/settings-shots")).apply { mkdirs() }
        File(dir, "$name.png").writeBytes(activity.screenshotPng())
    }

    private fun openHub() {
        click("Settings")
        // Themes & styles serves as the marker that the hub, and not some other panel, is showing.
        assertTrue("the hub is not open: ${activity.screenTexts()}", shows("Themes & styles"))
    }

    @Test
    fun theTopBarsSettingsOpensTheHubNotTheQuran() {
        openHub()
        shot("hub")
        // The top bar's Settings opens the hub while settingsVisible stays false.
        assertFalse(activity.settingsVisible.value)
        assertTrue(shows("Languages"))
    }

    @Test
    fun aThemeAndATextSizeApplyAtOnceAndAreKept() {
        // A ten-minute trial that unlocks only Themes, so picking a theme is allowed here.
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.Themes), System.currentTimeMillis() + 600_000)
        idle()
        openHub()
        click("Themes & styles")
        click("Ocean")
        click("Large")
        shot("theme-ocean-large")
        assertEquals("Ocean", ThemeManager.currentTheme().name)
        // The Large size maps to a font scale of 1.15.
        assertEquals(1.15f, ThemeManager.fontScale.floatValue)
        val prefs = ThemeManager.themePrefs!!
        assertEquals("Ocean", prefs.getString("theme", null))
        assertEquals("Large", prefs.getString("size", null))
        // Puts Normal size and the Midnight theme back, since ThemeManager and its prefs outlive
        // this test.
        ThemeManager.setFontSize("Normal")
        ThemeManager.setTheme(ThemeManager.midnightTheme())
    }

    @Test
    fun withoutTheThemesPlanAPickedThemeAsksForThePlanAndTheScreenKeepsItsTheme() {
        val before = ThemeManager.currentTheme().name
        openHub()
        click("Themes & styles")
        // Picks a theme other than the current one, so a wrongly applied change would show.
        click(if (before == "Ocean") "Plum" else "Ocean")
        // With no trial unlocking Themes, the click records a plan request instead of applying the
        // theme.
        assertNotNull(PlanCatalog.requested.value)
        assertEquals(before, ThemeManager.currentTheme().name)
        ThemeManager.setTheme(ThemeManager.midnightTheme())
    }

    @Test
    fun theSleepTimerCountsDownAsksStillWatchingAndTurnsTheAppOff() {
        openHub()
        click("\uD83D\uDCA4 Sleep timer")
        click("15 minutes")
        click("Close")
        val until = AppState.snoozeUntilFlow.value
        assertNotNull(until)
        // Fifteen minutes sets snoozeUntilFlow; the range allows up to one minute spent in the
        // clicks.
        assertTrue(until!! - System.currentTimeMillis() in 14 * 60_000L..15 * 60_000L)
        // Straight to the last seconds of the timer: Keep watching (it has the focus) carries on.
        AppState.snoozeUntil.value = System.currentTimeMillis() + 3_000L
        idle()
        assertTrue("no countdown: ${activity.screenTexts()}", shows("Still watching?"))
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Both real and looper time pass here, in ten rounds of 100 ms sleep and 500 ms idle, for
        // the choice to be handled.
        repeat(10) { Thread.sleep(100); idle(500) }
        assertFalse(shows("Still watching?") || activity.isFinishing)
        // Keep watching clears the timer.
        assertEquals(null, AppState.snoozeUntilFlow.value)
        // A second three-second timer, this time left to run out.
        AppState.snoozeUntil.value = System.currentTimeMillis() + 3_000L
        idle()
        shot("still-watching")
        // Up to 40 rounds, about four seconds of real time, stopping as soon as the activity
        // finishes.
        repeat(40) { if (!activity.isFinishing) { Thread.sleep(100); idle(250) } }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aProfileAddedInTheHubIsPickedNamedAndAskedForAtTheNextStartAndAnotherIsDeleted() {
        // The profiles' store, as AppState.loadPreferences set it once for the process.
        val live = Profiles.liveTvPrefs!!
        // A favourite set before the profiles change, to see where it goes when Sara is picked.
        live.edit().putStringSet("favorites", setOf("a")).apply()
        openHub()
        click("\uD83D\uDC6A Family profiles: Me")
        click("\u2795 New profile")
        assertTrue(activity.enterText("Sara"))
        idle()
        click("Add")
        // Destructures the two profiles in order: Me first, then the one just added.
        val (me, sara) = Profiles.profiles.value
        assertEquals("Sara", sara.name)
        // A new profile gets a non-blank face that differs from Me's.
        assertTrue(sara.face.isNotBlank() && sara.face != me.face)
        // OK on Sara makes her the one watching; her favourites start empty, Me's are kept.
        click("Sara")
        assertEquals(emptySet<String>(), live.getStringSet("favorites", null))
        // While another profile is active, Me's favourites are kept under the default. prefixed
        // key.
        assertEquals(setOf("a"), live.getStringSet("default.favorites", null))
        click("Done")
        assertTrue(activity.screenTexts().toString(), shows("\uD83D\uDC6A Family profiles: Sara") && !shows("Who's watching?"))

        // A second activity acts as the next start: with two profiles it asks who is watching
        // after the splash.
        val next = open()
        MainMenuAction(next, 27).invoke()
        idle(1500)
        assertTrue("no picker: ${next.screenTexts()}", next.screenTexts().contains("Who's watching?"))
        File("target/settings-shots").mkdirs()
        File("target/settings-shots/whos-watching.png").writeBytes(next.screenshotPng())
        assertTrue(next.clickText("Me"))
        idle()
        assertFalse(next.screenTexts().contains("Who's watching?"))
        // Picking Me brings Me's favourites back into the live key.
        assertEquals(setOf("a"), live.getStringSet("favorites", null))
        // Sara can go; Me, the last one, can't.
        activity = next
        openHub()
        click("\uD83D\uDC6A Family profiles: Me")
        click("Delete")
        // Deleting Sara leaves only Me, and with one profile left the Delete button is gone.
        assertEquals(listOf(me), Profiles.profiles.value)
        assertFalse(shows("Delete"))
    }

    @Test
    fun theHubsRemoteButtonsShowWhatTheButtonsDoAndCloseBackToTheHub() {
        openHub()
        // SettingsScreenContent's button (FlowCollectAction kind 12) sets the hub's showKeyBindingsDialog.
        click("\uD83C\uDFAE Remote buttons")
        // The dialog replaces the hub: its own texts show and the hub's marker does not.
        assertTrue(activity.screenTexts().toString(), shows("Remote buttons") && shows("Voice search") && !shows("Themes & styles"))
        click("Close")
        assertTrue(shows("Themes & styles"))
    }

    @Test
    fun theScreensaverPickedInTheHubIsKeptAndTheHubReadsItBack() {
        openHub()
        // The entry's label includes the stored face's label, so it is built from screensaverFace.
        click("\uD83C\uDF19 Screensaver: ${AppState.screensaverFace.value.label}")
        // The first commit's picker (SettingsContentLambda case 1): every face with its description.
        assertTrue(activity.screenTexts().toString(), shows("Comes on after 10 minutes") && shows(ClockFace.Mirror.description))
        // Down to the second face and OK: kept at once, and the picker stays.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        shot("screensaver-picker")
        // OK stores the picked face under the screensaver key as mirror, before the picker is
        // closed.
        assertEquals("mirror", AppState.prefs.getString("screensaver", null))
        click("Close")
        // After Close the hub's entry reads the stored choice back by its label.
        assertTrue(activity.screenTexts().toString(), shows("\uD83C\uDF19 Screensaver: Keep the current face"))
        DeferredAction(2, ClockFace.Clock).invoke()
    }

    /**
     * Sends a key down and up with the same timestamps, then idles, as one remote press.
     */
    private fun MainActivity.press(code: Int) {
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    @Test
    fun viewingTimeAndSearchesAreCountedPerDayAndKeptWhenTheAppPauses() {
        // One playlist, written with commit so it is on disk before the next activity is built and
        // loads it.
        activity.getSharedPreferences("live_tv", Context.MODE_PRIVATE).edit()
            .putString("playlists", JSONArray().put(JSONObject().put("name", "World").put("source", "https://tv.example/playlists/world.m3u")).toString())
            .putString("playlist_source", "https://tv.example/playlists/world.m3u")
            .commit()
        // A trial that unlocks all channels and full screen, so the channel can be watched.
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.AllChannels, SettingKey.FullScreen), System.currentTimeMillis() + 600_000)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        opened.add(controller)
        val tv = controller.get()
        MainMenuAction(tv, 27).invoke()
        // Waits up to about ten seconds of real time (200 rounds of 50 ms) for the playlist's
        // channels to load.
        repeat(200) { if (tv.playerViewModel.uiStateView.value.channels.isEmpty()) { Thread.sleep(50); idle(50) } }
        idle()
        tv.press(KeyEvent.KEYCODE_DPAD_DOWN)
        // Past the MTA group's six videos to MTA 1 World: OK previews it, OK again watches it in full screen.
        repeat(6) { tv.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        // Presses OK only while tuningChannel is still null, so it stops once full screen is
        // reached.
        repeat(2) { if (tv.playerViewModel.uiStateView.value.tuningChannel == null) tv.press(KeyEvent.KEYCODE_DPAD_CENTER) }
        val channel = tv.playerViewModel.uiStateView.value.tuningChannel ?: error("not in full screen: ${tv.screenTexts()} ${tv.playerViewModel.uiStateView.value}")
        // Both wall-clock and looper time pass 2.1 seconds, so at least one whole second of
        // viewing is counted.
        Thread.sleep(2_100)
        idle(2_100)
        tv.press(KeyEvent.KEYCODE_BACK)
        // A search intent is delivered to the running activity, and its query is then looked for
        // in the usage counts.
        controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "statistics test"))
        idle()
        // The counts are read from the preferences after the pause.
        controller.pause()
        idle()
        // view_stats maps days to per-channel objects with n, the name cut to 80 characters, and
        // s, the seconds; the sum covers every day for this channel.
        val views = JSONObject(tv.getSharedPreferences("view_stats", Context.MODE_PRIVATE).getString("days", "{}")!!)
        val seconds = views.keys().asSequence().sumOf { day ->
            val perChannel = views.getJSONObject(day)
            perChannel.keys().asSequence().map { perChannel.getJSONObject(it) }.filter { it.getString("n") == channel.name.take(80) }.sumOf { it.getLong("s") }
        }
        assertTrue("no viewing time for ${channel.name}: $views", seconds >= 1)
        val usage = JSONObject(tv.getSharedPreferences("usage_stats", Context.MODE_PRIVATE).getString("days", "{}")!!)
        // usage_stats maps days to queries, each with o as a count; the search must appear once on
        // some day.
        assertTrue("the search is not counted: $usage", usage.keys().asSequence().any { usage.getJSONObject(it).optJSONObject("statistics test")?.optInt("o") == 1 })
        // Resumed again, so end's pause, stop and destroy start from a resumed activity.
        controller.resume()
    }
}
