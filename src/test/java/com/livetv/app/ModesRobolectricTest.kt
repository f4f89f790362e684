package com.livetv.app

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.screenTexts
import androidx.activity.compose.screenshotPng
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainMenuAction
import app.activity.helpers.PlanCatalog
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import app.feed.AppSettings2
import app.feed.PageEntry
import app.feed.Prefs
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ModesRobolectricTest {
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun MainActivity.press(code: Int) {
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    private fun mainScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke() // the splash's onDone
        idle()
        return activity
    }

    /** The main screen in [mode], with [screen]'s preferences holding only [kept]. */
    private fun mainScreen(mode: String, screen: String, kept: Map<String, String> = emptyMap()): MainActivity {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("live_tv", Context.MODE_PRIVATE).edit().clear().putString("screen_mode", mode).commit()
        app.getSharedPreferences(screen, Context.MODE_PRIVATE).edit().clear().apply { kept.forEach { (key, value) -> putString(key, value) } }.commit()
        return mainScreen()
    }

    /** Lets the stand-in's answers come in until the screen's texts pass [test] (at most some 15 s). */
    private fun MainActivity.waitFor(test: (List<String>) -> Boolean) = repeat(60) { if (!test(screenTexts())) { Thread.sleep(50); idle(250) } }

    private fun MainActivity.shot(name: String) = File("target/shots-modes").apply { mkdirs() }.resolve("$name.png").writeBytes(screenshotPng())

    private val premiumText = "Watch two, four or six channels at once"

    @After
    fun reset() {
        FeatureAccess.mutableTrialState.value = null
        PlanCatalog.dismiss()
    }

    @Test
    fun modesOpensTheModeRowAndTheChosenModeIsKeptAndShownBehindItsPlan() {
        StandInServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences("live_tv", Context.MODE_PRIVATE).edit().clear().commit()
        val activity = mainScreen()
        // The remote starts on the top bar's Modes: OK opens the row; with no mode chosen yet on its first, 1+List.
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.modeState.value)
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().containsAll(listOf("Browse", "2\u00d72", "Six channels at once")))
        activity.shot("modes")
        // 1+List: the channel list beside the channel that plays.
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("1+List", activity.screenMode.value)
        repeat(40) { if (activity.playerViewModel.uiStateView.value.channels.isEmpty()) { Thread.sleep(50); idle(250) } }
        val channels = activity.playerViewModel.uiStateView.value.channels
        assertTrue(activity.screenTexts().toString(), channels.isNotEmpty() && activity.screenTexts().any { channels.first().name in it })
        activity.shot("one-plus-list")

        // Modes again, right past Browse, 1+3 and 1x2 to 2x2; OK chooses it, keeps it and closes the row.
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.modeState.value)
        repeat(4) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(activity.modeState.value)
        assertEquals("2\u00d72", activity.screenMode.value)
        val prefs = activity.getSharedPreferences("live_tv", Context.MODE_PRIVATE)
        assertEquals("2\u00d72", prefs.getString("screen_mode", null))
        // Multi-view is Premium's: unpaid, its Premium text shows in place of the channels.
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().any { premiumText in it })
        activity.shot("premium")

        // The next start opens on the kept mode; with the plan (a trial, set here) the channels show.
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.FullScreen), System.currentTimeMillis() + 3_600_000)
        val again = mainScreen()
        assertEquals("2\u00d72", again.screenMode.value)
        assertFalse(again.screenTexts().toString(), again.screenTexts().any { premiumText in it })
        // Four pictures play the first channels; the one the remote moves to has the sound.
        repeat(40) { if (again.playerViewModel.uiStateView.value.channels.size < 2) { Thread.sleep(50); idle(250) } }
        val shown = again.playerViewModel.uiStateView.value.channels.take(4).map { it.name }
        assertTrue(again.screenTexts().toString(), again.screenTexts().containsAll(shown))
        again.press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(0, again.heardPicture.value)
        again.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(1, again.heardPicture.value)
        again.shot("multi-view")

        // My Screen (the last mode): its Customise entry in the row opens what it shows.
        val third = mainScreen()
        third.press(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(5) { third.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        third.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("My Screen", third.screenMode.value)
        third.press(KeyEvent.KEYCODE_DPAD_CENTER)
        third.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        third.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(third.screenTexts().toString(), third.screenTexts().containsAll(listOf("Customize My Screen", "Beside the channel", "Under the channel")))
    }

    @Test
    fun browseShowsRowsOfChannelCardsItsRailOpensAppHubAndACardWatchedJoinsRecentlyWatched() {
        val activity = mainScreen("Browse", "home")
        repeat(40) { if (activity.playerViewModel.uiStateView.value.channels.isEmpty()) { Thread.sleep(50); idle(250) } }
        val first = activity.playerViewModel.uiStateView.value.channels.first()
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().containsAll(listOf("Search", first.group ?: "Other", first.name)))
        activity.shot("browse")
        // Down past the search field to the first card, Left to the rail (beside it, Weather), down to AppHub.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_LEFT)
        repeat(8) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.appHubVisible.value)
        activity.shot("browse-apphub")
        activity.press(KeyEvent.KEYCODE_BACK)
        assertFalse(activity.appHubVisible.value)
        // The rail's last entry, Settings, opens the live TV settings over Browse.
        repeat(2) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Themes & styles" in activity.screenTexts())
        activity.press(KeyEvent.KEYCODE_BACK)
        assertFalse(activity.settingsHubVisible.value)
        repeat(2) { activity.press(KeyEvent.KEYCODE_DPAD_UP) }
        // Right from the rail to the first card; OK watches it (without the plan, in its card) and it comes first among the recently watched.
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(first.url, activity.getSharedPreferences("live_tv", Context.MODE_PRIVATE).getString("recent", null))
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().containsAll(listOf("Recently watched", "Playing")))
    }

    @Test
    fun homeFillsItsTilesFromTheStandInAndOkMovesATileOn() {
        val app = RuntimeEnvironment.getApplication()
        val activity = mainScreen("Home", "home")
        // The markets (Yahoo's chart quotes) and the rates (open.er-api) come from the stand-in.
        activity.waitFor { texts -> texts.any { "S&P 500" in it } && texts.any { "CAD =" in it } }
        val texts = activity.screenTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("S&P 500", "Gold", "1 CAD =")))
        assertTrue(texts.toString(), texts.any { "Central bank holds rates steady" in it })
        activity.shot("home")
        // Down from the top bar to a tile; OK moves it on from what it shows by default, and it is kept.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val chosen = AppSettings2.settingsStore.value.filterKeys { it.startsWith("home:") }
        assertEquals(chosen.toString(), 1, chosen.size)
        val (key, shows) = chosen.entries.single()
        val usual = mapOf("home:r1" to "Clock", "home:r2" to "Weather", "home:r3" to "Prayer times", "home:b1" to "Top stories", "home:b2" to "Markets", "home:b3" to "Currency rates").getValue(key.substringBefore('/'))
        assertEquals(if (usual == "Clock") "Weather" else "Clock", shows)
        assertEquals(shows, app.getSharedPreferences("home", Context.MODE_PRIVATE).getString(key, null))
        activity.shot("home-tile")
    }

    @Test
    fun menuOnAHomeTileOpensItsLinesAndResetForgetsThem() {
        val app = RuntimeEnvironment.getApplication()
        val activity = mainScreen("Home", "home")
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_MENU)
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().any { it.startsWith("Customize: ") && it.endsWith(" tile") })
        // The first line (what the tile shows), then the text size, background, corners, border and accent colour.
        repeat(6) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val prefs = app.getSharedPreferences("home", Context.MODE_PRIVATE)
        val accent = prefs.all.filterKeys { it.endsWith("/Accent") }
        assertEquals(accent.toString(), listOf("Gold"), accent.values.toList())
        activity.shot("home-tile-lines")
        // Reset, the last line before Close, forgets the tile's lines.
        repeat(30) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(prefs.all.toString(), prefs.all.isEmpty())
        activity.press(KeyEvent.KEYCODE_BACK)
        assertFalse(activity.screenTexts().toString(), activity.screenTexts().any { it.startsWith("Customize: ") })
    }

    @Test
    fun myScreenShowsWhatIsChosenAndOkMovesAPartOn() {
        val app = RuntimeEnvironment.getApplication()
        val activity = mainScreen("My Screen", "my_screen")
        // Beside the channel the clock, under it the top stories (the defaults).
        activity.waitFor { texts -> texts.any { "Central bank holds rates steady" in it } }
        assertTrue(activity.screenTexts().toString(), activity.screenTexts().containsAll(listOf("Clock", "Top stories")))
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // The part moved on to the next category, and it is kept.
        val kept = app.getSharedPreferences("my_screen", Context.MODE_PRIVATE).all
        assertEquals(kept.toString(), 1, kept.size)
        val (slot, category) = kept.entries.single()
        assertEquals(mapOf("Side" to "Markets", "Under" to "Second", "Corner" to "Clock").getValue(slot), category)
        activity.shot("my-screen")
    }

    @Test
    fun myScreenTrafficPartShowsATrafficCamOfTheWebcamsCatalogue() {
        val activity = mainScreen("My Screen", "my_screen", mapOf("Under" to "Traffic"))
        // The stand-in's catalogue: Times Square (city) first, then Brooklyn Bridge (traffic).
        activity.waitFor { texts -> texts.any { "Brooklyn Bridge traffic" in it } }
        val texts = activity.screenTexts()
        assertTrue(texts.toString(), texts.contains("Traffic cameras") && texts.any { "Brooklyn Bridge traffic" in it })
        assertFalse(texts.toString(), texts.any { "Times Square" in it })
        activity.shot("my-screen-traffic")
    }

    @Test
    fun cp24ChosenInTheModesRowShowsItsScreen() {
        StandInServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences("live_tv", Context.MODE_PRIVATE).edit().clear().commit()
        val activity = mainScreen()
        // Modes opens on its first mode, none being chosen yet; CP24 is the seventh to its right.
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(7) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("CP24", activity.screenMode.value)
        // Its band's traffic cam and its line of the stand-in's rates.
        val shown = { texts: List<String> -> texts.any { "Brooklyn Bridge traffic" in it } && texts.any { "CAD = USD" in it } }
        activity.waitFor(shown)
        val texts = activity.screenTexts()
        assertTrue(texts.toString(), shown(texts) && texts.any { it.endsWith("RIGHT NOW") })
        activity.shot("cp24")
    }

    @Test
    fun newsCustomiseKeepsTheBoxesInTheNewsScreenPreferences() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("live_tv", Context.MODE_PRIVATE).edit().clear().putString("screen_mode", "News").commit()
        app.getSharedPreferences("news_screen", Context.MODE_PRIVATE).edit().clear().commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val activity = controller.get()
            MainMenuAction(activity, 27).invoke()
            idle()
            // Modes opens on News; Customise is past CP24, Home and My Screen.
            activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
            repeat(4) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
            activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
            assertTrue(activity.screenTexts().toString(), activity.screenTexts().contains("Customize News screen"))
            activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
            activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
            activity.shot("news-customise")
            val kept = app.getSharedPreferences("news_screen", Context.MODE_PRIVATE).all
            assertEquals(kept.toString(), 1, kept.size)
            // Close the panel and the row; the News screen shows the boxes: the box moved on, the prayer times and the rates.
            activity.press(KeyEvent.KEYCODE_BACK)
            activity.press(KeyEvent.KEYCODE_BACK)
            activity.waitFor { texts -> texts.any { "Currency rates" in it } }
            assertTrue(activity.screenTexts().toString(), activity.screenTexts().containsAll(listOf("Prayer times", "Currency rates")))
            activity.shot("news")
        } finally {
            controller.pause().stop().destroy()
        }
        // The next start reads the choice back.
        val (box, category) = app.getSharedPreferences("news_screen", Context.MODE_PRIVATE).all.entries.single()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val choices = Prefs.countriesState.value
            assertEquals(category, choices.categoryFor(PageEntry.valueOf(box)).name)
        } finally {
            again.pause().stop().destroy()
        }
    }
}
