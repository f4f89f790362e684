package com.livetv.app

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.clickText
import androidx.activity.compose.screenTexts
import androidx.activity.compose.screenshotPng
import androidx.lifecycle.ViewModelProvider
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainMenuAction
import app.activity.helpers.PlanCatalog
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import app.activity.helpers.ViewTracker
import app.feed.ChannelCache
import app.ui2.ChannelUiState
import app.ui2.Failed
import app.ui2.HomeViewModel
import data.sponsors.SponsorStats
import data.sponsors.ViewStoreSync
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Live TV from the main screen: the channel list, watching, zapping, search, favourites, playlists. */
@RunWith(RobolectricTestRunner::class)
class LiveTvRobolectricTest {
    private val world = "https://tv.example/playlists/world.m3u"
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun server() = StandInServer.start()

    @After
    fun reset() {
        FeatureAccess.mutableTrialState.value = null
        PlanCatalog.dismiss()
    }

    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Draws a frame, so that what the last key or click changed is composed even when the scene's
     * own frames haven't picked it up yet, then lets the effects it starts (a focus request) run.
     */
    private fun MainActivity.settle() {
        screenTexts()
        idle()
    }

    private fun plan(vararg keys: SettingKey) {
        FeatureAccess.mutableTrialState.value = TrialState("test", keys.toSet(), System.currentTimeMillis() + 3_600_000)
        idle()
    }

    /** Waits on the wall clock, letting the looper run, until [done] holds (the downloads run on IO threads). */
    private fun MainActivity.await(what: String, done: (ChannelUiState) -> Boolean) {
        repeat(200) {
            if (done(playerViewModel.uiStateView.value)) return idle()
            Thread.sleep(50)
            idle(50)
        }
        error("$what: ${playerViewModel.uiStateView.value}")
    }

    /** The main screen after the splash, with the world playlist saved (unless [saved] is false), the channels loaded and the list focused. */
    private fun mainScreen(saved: Boolean = true): MainActivity {
        if (saved) {
            context.getSharedPreferences("live_tv", Context.MODE_PRIVATE).edit()
                .putString("playlists", JSONArray().put(JSONObject().put("name", "World").put("source", world)).toString())
                .putString("playlist_source", world)
                .commit()
        }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        MainMenuAction(activity, 27).invoke() // the splash's onDone
        activity.await("the channels did not load") { it.channels.isNotEmpty() }
        // The remote starts on the top bar; Down enters the channel list.
        activity.settle()
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        return activity
    }

    private fun MainActivity.press(code: Int, meta: Int = 0) {
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0, meta))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0, meta))
        idle()
    }

    /** OK held down: the key repeats before it is let go. */
    private fun MainActivity.holdOk() {
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0))
        dispatchKeyEvent(KeyEvent(now, now + 500, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 1))
        dispatchKeyEvent(KeyEvent(now, now + 800, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0))
        idle()
    }

    private fun MainActivity.type(text: String) {
        for (c in text) when (c) {
            in 'a'..'z' -> press(KeyEvent.KEYCODE_A + (c - 'a'))
            in '0'..'9' -> press(KeyEvent.KEYCODE_0 + (c - '0'))
            '.' -> press(KeyEvent.KEYCODE_PERIOD)
            '/' -> press(KeyEvent.KEYCODE_SLASH)
            ':' -> press(KeyEvent.KEYCODE_SEMICOLON, KeyEvent.META_SHIFT_ON)
            else -> error("no key for $c")
        }
    }

    private val MainActivity.state get() = playerViewModel.uiStateView.value

    /** The MTA programmes' videos of the MTA playlist, listed in its group before the live channels (they have no country). */
    private val mtaVideos = listOf(
        "Beacon of Truth 13 December 2026", "Friday Sermon (English) 11 December 2026", "Friday Sermon 11 December 2026",
        "Friday Sermon 4 December 2026", "Rah-e-Huda 12 December 2026", "Rah-e-Huda 5 December 2026",
    )
    private val mta = mtaVideos + listOf("MTA 1 World", "MTA 2 Europe", "MTA 3 Al-Arabiyya")

    /** The MTA playlist in its own order. */
    private val mtaPlaylist = listOf(
        "MTA 1 World", "MTA 2 Europe", "MTA 3 Al-Arabiyya", "Friday Sermon 11 December 2026", "Friday Sermon 4 December 2026",
        "Rah-e-Huda 12 December 2026", "Rah-e-Huda 5 December 2026", "Friday Sermon (English) 11 December 2026", "Beacon of Truth 13 December 2026",
    )

    /** From the first card of the MTA group, right past its six videos to MTA 1 World. */
    private fun MainActivity.toMta1() = repeat(mtaVideos.size) { press(KeyEvent.KEYCODE_DPAD_RIGHT) }

    @Test
    fun okPreviewsAChannelAndOkAgainWatchesItInFullScreenOnlyWithThePlan() {
        val activity = mainScreen()
        activity.toMta1()
        // Without a plan only the free channels (the MTA ones) are listed.
        assertTrue(activity.screenTexts().toString(), "81  MTA 1 World" in activity.screenTexts())
        assertTrue(activity.state.searchResults.none { it.name == "PTV News" })
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue("Playing" in activity.screenTexts())
        assertEquals("https://tv.example/live/mta1/index.m3u8", activity.state.lastWatchedId)
        // Full screen needs its plan: OK again only goes on playing the preview.
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertNull(activity.state.tuningChannel)

        // With the plan every channel is listed, and the preview of the channel watched last
        // starts by itself: OK watches it in full screen, Back returns to the list.
        plan(SettingKey.AllChannels, SettingKey.FullScreen)
        val watching = mainScreen()
        assertTrue(watching.state.searchResults.any { it.name == "PTV News" })
        watching.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("MTA 1 World", watching.state.tuningChannel?.name)
        assertTrue(watching.screenTexts().toString(), "OK: info \u00b7 hold OK: options \u00b7 Back: channel list" in watching.screenTexts())
        watching.press(KeyEvent.KEYCODE_BACK)
        assertNull(watching.state.tuningChannel)
        assertTrue("81  MTA 1 World" in watching.screenTexts())
    }

    @Test
    fun afterFullScreensTrialStartsTheRemoteDrivesThePlayerNotTheListUnderIt() {
        val activity = mainScreen()
        activity.press(KeyEvent.KEYCODE_8)
        activity.press(KeyEvent.KEYCODE_1)
        idle(2_000)
        activity.settle()
        assertTrue(activity.screenTexts().toString(), "Ask for a plan" in activity.screenTexts())
        // The dialog's last button, by the remote.
        repeat(12) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        activity.settle()
        assertNull(PlanCatalog.requested.value)
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals("MTA 2 Europe", activity.state.tuningChannel?.name)
        // The banner has hidden by now: OK brings it back.
        val hint = "OK: info \u00b7 hold OK: options \u00b7 Back: channel list"
        idle(6_000)
        assertFalse(hint in activity.screenTexts())
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        activity.settle()
        assertTrue(activity.screenTexts().toString(), hint in activity.screenTexts())
        activity.holdOk()
        activity.settle()
        assertTrue(activity.screenTexts().toString(), "Channel not working" in activity.screenTexts())
        // Once the options close, the player has the remote again.
        activity.press(KeyEvent.KEYCODE_BACK)
        activity.settle()
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals("MTA 3 Al-Arabiyya", activity.state.tuningChannel?.name)
    }

    @Test
    fun digitsTuneAfterTwoSecondsChannelKeysStepAroundAndLastGoesBack() {
        plan(SettingKey.AllChannels, SettingKey.FullScreen)
        val activity = mainScreen()
        activity.press(KeyEvent.KEYCODE_1)
        activity.press(KeyEvent.KEYCODE_0)
        activity.press(KeyEvent.KEYCODE_2)
        assertTrue("102" in activity.screenTexts())
        idle(1_000)
        assertNull(activity.state.tuningChannel)
        idle(1_000)
        assertEquals("Geo News HD", activity.state.tuningChannel?.name)

        // The list goes by country code, then name: the MTA videos (no country, Beacon of Truth
        // first), BBC News, the MTA channels, Sky Sports News, Geo News HD, PTV News, PTV Sports.
        activity.press(KeyEvent.KEYCODE_CHANNEL_UP)
        assertEquals("PTV News", activity.state.tuningChannel?.name)
        activity.press(KeyEvent.KEYCODE_LAST_CHANNEL)
        assertEquals("Geo News HD", activity.state.tuningChannel?.name)
        "89".forEach { activity.press(KeyEvent.KEYCODE_0 + (it - '0')) }
        idle(2_000)
        assertEquals("Beacon of Truth 13 December 2026", activity.state.tuningChannel?.name)
        activity.press(KeyEvent.KEYCODE_CHANNEL_DOWN)
        assertEquals("PTV Sports", activity.state.tuningChannel?.name)

        activity.press(KeyEvent.KEYCODE_9)
        activity.press(KeyEvent.KEYCODE_9)
        idle(2_000)
        assertEquals("No channel 99", ShadowToast.getTextOfLatestToast())
        assertEquals("PTV Sports", activity.state.tuningChannel?.name)
    }

    @Test
    fun aSystemSearchFindsAChannelThePlanAllows() {
        val activity = mainScreen()
        controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "geo news"))
        idle()
        assertEquals("No channel called \"geo news\"", ShadowToast.getTextOfLatestToast())

        controller.newIntent(Intent("android.media.action.MEDIA_PLAY_FROM_SEARCH").putExtra(SearchManager.QUERY, "mta europe"))
        idle()
        assertEquals("https://tv.example/live/mta2/index.m3u8", activity.state.lastWatchedId)
        assertEquals("MTA 2 Europe", activity.state.searchQuery)
        assertEquals(listOf("MTA 2 Europe"), activity.state.searchResults.map { it.name })

        plan(SettingKey.AllChannels)
        controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "geo news"))
        idle()
        assertEquals("https://tv.example/live/geo-news/index.m3u8", activity.state.lastWatchedId)
    }

    @Test
    fun theTopBarsSearchFindsChannelsAsTheyAreTypedAndOkTunesOne() {
        val activity = mainScreen()
        // Back to the top bar's first entry, right along it to Search; its box opens with the focus.
        activity.press(KeyEvent.KEYCODE_BACK)
        repeat(11) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Search channels" in activity.screenTexts())
        activity.type("mta")
        assertEquals(listOf("MTA 1 World", "MTA 2 Europe", "MTA 3 Al-Arabiyya"), activity.state.searchResults.map { it.name })
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("https://tv.example/live/mta1/index.m3u8", activity.state.lastWatchedId)

        // A word that no channel has: Close says so.
        activity.press(KeyEvent.KEYCODE_BACK)
        activity.press(KeyEvent.KEYCODE_DPAD_LEFT)
        repeat(3) { activity.press(KeyEvent.KEYCODE_DEL) }
        activity.type("xyz")
        assertTrue(activity.state.searchResults.isEmpty())
        repeat(12) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("No channel called \"xyz\"", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.playerViewModel.searchVisible.value)
    }

    @Test
    fun holdingOkMakesTheChannelAFavouriteAndAgainTakesItOff() {
        plan(SettingKey.Favorites)
        val activity = mainScreen()
        activity.toMta1()
        activity.holdOk()
        val mta1 = "https://tv.example/live/mta1/index.m3u8"
        assertEquals(setOf(mta1), activity.state.favorites)
        assertEquals(setOf(mta1), context.getSharedPreferences("live_tv", Context.MODE_PRIVATE).getStringSet("favorites", null))
        assertEquals("MTA 1 World added to Favorites", ShadowToast.getTextOfLatestToast())
        // The Favorites group comes first, right above MTA.
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(activity.screenTexts().toString(), "\u2039  Favorites  \u203a" in activity.screenTexts())
        activity.holdOk()
        assertEquals(emptySet<String>(), activity.state.favorites)
        assertEquals("MTA 1 World removed from Favorites", ShadowToast.getTextOfLatestToast())
    }

    /** From the top bar's Settings to the playlist form (the settings' "+ Add playlist"), its link field focused. */
    private fun MainActivity.openPlaylistForm() {
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(settingsHubVisible.value)
        repeat(15) { press(KeyEvent.KEYCODE_DPAD_DOWN) }
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screenTexts().toString(), "Add playlist" in screenTexts())
        press(KeyEvent.KEYCODE_DPAD_DOWN)
    }

    /** From the link field down to the form's buttons, then right to Add (when it may be pressed) and OK. */
    private fun MainActivity.pressAdd() {
        repeat(2) { press(KeyEvent.KEYCODE_DPAD_DOWN) }
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
    }

    @Test
    fun aPlaylistLinkIsAddedFromTheSettingsAndItsChannelsLoadButNotALinkWithoutHttp() {
        val activity = mainScreen(saved = false)
        assertTrue(activity.state.channels.none { it.name == "PTV News" })
        activity.press(KeyEvent.KEYCODE_BACK) // from the channel list to the top bar
        repeat(15) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }

        // A link without http: Add can't be pressed, so OK lands on Cancel and nothing is added.
        activity.openPlaylistForm()
        activity.type("tv.example/playlists/world.m3u")
        activity.pressAdd()
        assertTrue(activity.state.playlists.isEmpty())
        assertFalse("Add playlist" in activity.screenTexts())
        activity.press(KeyEvent.KEYCODE_BACK) // the settings close

        activity.openPlaylistForm()
        activity.type("https://tv.example/playlists/world.m3u")
        activity.pressAdd()
        assertEquals(listOf("Playlist 1" to world), activity.state.playlists.map { it.name to it.source })
        assertEquals(world, activity.state.playlistSource)
        activity.await("the playlist's channels did not load") { state -> state.channels.any { it.name == "PTV News" } }
        assertEquals(
            mtaPlaylist + listOf("PTV News", "Geo News HD", "BBC News", "PTV Sports", "Sky Sports News"),
            activity.state.channels.map { it.name },
        )
    }

    @Test
    fun theLanguageAndCountryFiltersNarrowTheListAndDefaultSettingsPutsThemBack() {
        plan(SettingKey.AllChannels)
        val activity = mainScreen()
        val vm = activity.playerViewModel
        vm.setCountryFilters(setOf("pk"))
        idle()
        // Featured channels (MTA) pass every filter.
        assertEquals(mta + listOf("Geo News HD", "PTV News", "PTV Sports"), activity.state.searchResults.map { it.name })
        assertEquals(setOf("pk"), context.getSharedPreferences("live_tv", Context.MODE_PRIVATE).getStringSet("countryFilter", null))
        // The hub's Languages (its fourth row): Clear, tick English, and OK keeps it and closes.
        assertTrue(activity.clickText("Settings"))
        idle()
        activity.settle()
        repeat(4) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.clickText("Clear"))
        idle()
        val languages = activity.state.channels.mapNotNull { it.language }.distinct().sorted()
        repeat(languages.indexOf("English") + 1) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.clickText("OK"))
        idle()
        assertEquals(setOf("English"), activity.state.languageFilters)
        assertEquals(mta, activity.state.searchResults.map { it.name })
        assertTrue(activity.screenTexts().toString(), "Themes & styles" in activity.screenTexts() && "Select all" !in activity.screenTexts())
        // The focus is back on the row: OK opens the languages again.
        activity.settle()
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Select all" in activity.screenTexts())
        activity.press(KeyEvent.KEYCODE_BACK)
        // The next row, Countries: OK keeps the pick and closes the list too.
        activity.settle()
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Channels" in activity.screenTexts())
        assertTrue(activity.clickText("OK"))
        idle()
        assertTrue(activity.screenTexts().toString(), "Themes & styles" in activity.screenTexts() && "Channels" !in activity.screenTexts())
        activity.press(KeyEvent.KEYCODE_BACK)

        vm.restoreDefaultSettings()
        activity.await("the list did not load again") { !it.loading }
        assertEquals(setOf("Urdu", "Hindi"), activity.state.languageFilters)
        assertEquals(emptySet<String>(), activity.state.countryFilters)
        assertEquals(mta + listOf("Geo News HD", "PTV News", "PTV Sports"), activity.state.searchResults.map { it.name })
    }

    @Test
    fun theCountriesRowNamesThePickKept() {
        plan(SettingKey.AllChannels)
        val activity = mainScreen()
        assertTrue(activity.clickText("Settings"))
        idle()
        activity.settle()
        // The hub's Countries (its fifth row): past the list's search field and All, tick pk.
        assertTrue(activity.screenTexts().toString(), "Choose countries\u2026" in activity.screenTexts())
        repeat(5) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(3) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.clickText("OK"))
        idle()
        assertEquals(setOf("pk"), activity.state.countryFilters)
        assertTrue(activity.screenTexts().toString(), "Your countries (1)" in activity.screenTexts())
    }

    @Test
    fun aChannelThatDoesNotWorkIsReportedAndTheNextOnePlays() {
        plan(SettingKey.AllChannels, SettingKey.FullScreen)
        val activity = mainScreen()
        // With every channel listed the MTA group comes first (its videos have no country); Down
        // moves to the News group, BBC News on its first card.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("BBC News", activity.state.tuningChannel?.name)
        // OK held on: its first repeat opens the options, whose focused button its later repeats and release leave alone.
        val now = SystemClock.uptimeMillis()
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0))
        activity.dispatchKeyEvent(KeyEvent(now, now + 500, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 1))
        activity.settle()
        for (repeat in 2..6) activity.dispatchKeyEvent(KeyEvent(now, now + 450 + 50 * repeat, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, repeat))
        activity.dispatchKeyEvent(KeyEvent(now, now + 800, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0))
        idle()
        assertTrue(activity.screenTexts().toString(), "Channel not working" in activity.screenTexts())
        assertEquals("BBC News", activity.state.tuningChannel?.name)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("Thank you. We'll check BBC News.", ShadowToast.getTextOfLatestToast())
        // AppState keeps the "extras" preferences it loaded first.
        val reported = app.ui.AppState.prefs.getStringSet("reported", null).orEmpty()
        assertTrue(reported.toString(), reported.single().endsWith("|https://tv.example/live/bbc-news/index.m3u8"))
        assertEquals("MTA 1 World", activity.state.tuningChannel?.name)
    }

    @Test
    fun anUpdateCheckThatFailsUnseenLeavesTheRemoteWithTheFullScreenPlayer() {
        plan(SettingKey.AllChannels, SettingKey.FullScreen)
        val activity = mainScreen()
        activity.playerViewModel.selectChannel(activity.state.channels.first { it.name == "BBC News" })
        idle()
        // The check answers late, and fails: no prompt shows, so the list under the player stays as it was.
        ViewModelProvider.create(activity)[HomeViewModel::class].apply { refreshingFlow.value = true; itemsFlow.value = Failed("offline") }
        idle()
        activity.holdOk()
        assertTrue(activity.screenTexts().toString(), "Channel not working" in activity.screenTexts())
    }

    @Test
    fun watchingShowsTheBannerClockAndScheduleAndCcTurnsTheCaptionsOn() {
        val now = System.currentTimeMillis()
        ChannelCache.store("main", ChannelCache.parseChannel("main", JSONObject(
            """{"id": "spark", "name": "Spark Cinema", "number": "7", "timezone": "UTC",
                "programs": [{"id": "sher-1", "name": "Morning film", "url": "https://tv.example/vod/film.mp4", "duration": 86400},
                             {"id": "p2", "name": "Evening film", "url": "https://tv.example/vod/film2.mp4", "duration": 3600}]}""",
        )))
        try {
            plan(SettingKey.FullScreen)
            val activity = mainScreen()
            activity.playerViewModel.selectChannel(activity.state.channels.first { it.name == "Spark Cinema" })
            idle(1_500)
            val texts = activity.screenTexts()
            assertTrue(texts.toString(), "Spark Cinema" in texts && "Morning film" in texts)
            assertTrue(texts.toString(), texts.any { Regex("""\d{1,2}:\d\d [AP]M""").matches(it) })
            // The stream's check for a test card answers from the stand-in, on the wall clock.
            repeat(100) { if (activity.screenTexts().none { it.startsWith("TEST TRANSMISSION") }) { Thread.sleep(50); idle(50) } }
            assertTrue(texts.toString(), activity.screenTexts().any { it.startsWith("TEST TRANSMISSION") })
            assertFalse("CC" in texts)
            activity.press(KeyEvent.KEYCODE_CAPTIONS)
            assertTrue("CC" in activity.screenTexts())
            assertTrue(context.getSharedPreferences("live_tv", Context.MODE_PRIVATE).getBoolean("cc", false))
        } finally {
            ChannelCache.state.value = emptyMap()
            app.livetv.CaptionSettings.setCaptions(context, false)
        }
    }

    @Test
    fun aSportChannelInFullScreenShowsTheLiveCricketScoreInTheCornerWhileTheSettingIsOn() {
        plan(SettingKey.AllChannels, SettingKey.FullScreen)
        val activity = mainScreen()
        val score = "PAK 230/4 (43 ov)"
        activity.playerViewModel.selectChannel(activity.state.channels.first { it.name == "PTV Sports" })
        repeat(100) { if (score !in activity.screenTexts()) { Thread.sleep(50); idle(100) } }
        assertTrue(activity.screenTexts().toString(), score in activity.screenTexts() && "Pakistan need 58 runs from 42 balls" in activity.screenTexts())
        try {
            app.ui.AppState.cricketCorner.value = false
            idle()
            assertFalse(score in activity.screenTexts())
            app.ui.AppState.cricketCorner.value = true
            activity.playerViewModel.selectChannel(activity.state.channels.first { it.name == "PTV News" })
            idle(1_500)
            assertFalse(activity.screenTexts().toString(), score in activity.screenTexts())
        } finally {
            app.ui.AppState.cricketCorner.value = true
        }
    }

    @Test
    fun aScheduledChannelInFullScreenShowsTodaysScheduleBesideThePictureAndItsCaptionLine() {
        ChannelCache.store("news", ChannelCache.parseChannel("news", JSONObject(
            """{"id": "news", "name": "Spark News", "number": "7", "timezone": "UTC", "position": "bl",
                "programs": [{"id": "desk", "name": "Live Desk", "url": "https://tv.example/live/desk.m3u8", "live": true}]}""",
        )))
        try {
            plan(SettingKey.FullScreen)
            app.livetv.CaptionSettings.setCaptions(context, true)
            val activity = mainScreen()
            activity.press(KeyEvent.KEYCODE_7)
            idle(2_000)
            assertEquals("Spark News", activity.state.tuningChannel?.name)
            // OK hides the banner: what stays over the picture is the channel's own overlay, today's
            // schedule while the live programme is on and, with the captions on, its caption line.
            activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
            idle(1_000)
            val texts = activity.screenTexts()
            assertTrue(texts.toString(), "TODAY ON SPARK NEWS" in texts && "NOW" in texts)
            assertFalse(texts.toString(), "OK: info \u00b7 hold OK: options \u00b7 Back: channel list" in texts)
            assertEquals(texts.toString(), 2, texts.count { it == "Live Desk" })
            java.io.File("target/shots-news").apply { mkdirs() }.resolve("schedule-overlay.png").writeBytes(activity.screenshotPng())
        } finally {
            ChannelCache.state.value = emptyMap()
            app.livetv.CaptionSettings.setCaptions(context, false)
        }
    }

    @Test
    fun tuningOnATvWritesWatchNextAndTheHomeRow() {
        shadowOf(context.packageManager).setSystemFeature("android.software.leanback", true)
        val activity = mainScreen()
        activity.toMta1()
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val resolver = shadowOf(context.contentResolver)
        repeat(100) {
            if (resolver.insertStatements.any { it.uri == TvContract.WatchNextPrograms.CONTENT_URI } &&
                resolver.insertStatements.count { it.uri == TvContract.PreviewPrograms.CONTENT_URI } >= mta.size) return@repeat
            Thread.sleep(20)
        }
        val watchNext = resolver.insertStatements.last { it.uri == TvContract.WatchNextPrograms.CONTENT_URI }
        assertEquals("https://tv.example/live/mta1/index.m3u8", watchNext.contentValues.getAsString("internal_provider_id"))
        // Each load of the list writes the row again (loads may overlap), in the playlist's order,
        // the first channel weighing most.
        val row = resolver.insertStatements.filter { it.uri == TvContract.PreviewPrograms.CONTENT_URI }
            .associate { it.contentValues.getAsInteger(TvContract.PreviewPrograms.COLUMN_WEIGHT) to it.contentValues.getAsString("title").substringAfter("  ") }
        assertEquals(mtaPlaylist, (mta.size downTo 1).map { row[it] })
    }

    private fun impressions(id: String): Long =
        SponsorStats.dailyCounts.optJSONObject(ViewTracker.formatDay(System.currentTimeMillis()))?.optJSONObject(id)?.optLong("card") ?: 0L

    /** The sponsors of the stand-in's Firestore take turns as cards over the full-screen player. */
    @Test
    fun theSponsorCardsTakeTurnsOverTheFullScreenPlayerAndTheRemoteStillZaps() {
        plan(SettingKey.AllChannels, SettingKey.FullScreen)
        val activity = mainScreen()
        activity.await("the sponsors did not load") { ViewStoreSync.sponsorSettings.value.size == 2 }
        listOf(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_2).forEach { activity.press(it) }
        activity.await("102 did not tune") { it.tuningChannel != null }
        assertEquals("Geo News HD", activity.state.tuningChannel?.name)

        // A second and a half after the channel starts, the pinned sponsor first, held 8 s (it has
        // a website), then the next one.
        activity.await("no card") { "Noor Bakery" in activity.screenTexts() }
        var texts = activity.screenTexts()
        assertTrue(texts.toString(), "Sponsor  1/2" in texts)
        val seen = impressions("skyline-travel")
        idle(9_000)
        texts = activity.screenTexts()
        assertTrue(texts.toString(), "Sponsor  2/2" in texts && "Skyline Travel" in texts && "Noor Bakery" !in texts)
        assertEquals(seen + 1, impressions("skyline-travel"))

        // The card takes no keys: the digits still tune.
        activity.press(KeyEvent.KEYCODE_8)
        activity.press(KeyEvent.KEYCODE_9)
        idle(2_000)
        assertEquals("Beacon of Truth 13 December 2026", activity.state.tuningChannel?.name)
        assertFalse(activity.screenTexts().toString(), "Skyline Travel" in activity.screenTexts())
    }
}
