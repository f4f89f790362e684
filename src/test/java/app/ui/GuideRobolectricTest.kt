package app.ui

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
import com.livetv.app.MainActivity
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class GuideRobolectricTest {
    private val time = SimpleDateFormat("HH:mm", Locale.getDefault())

    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets the looper run until [test] holds; the stand-in server answers on other threads. */
    private fun waitUntil(what: String, test: () -> Boolean) {
        repeat(80) {
            if (test()) return
            Thread.sleep(150)
            idle(250)
        }
        throw AssertionError(what)
    }

    private fun MainActivity.waitFor(text: String) = waitUntil("\"$text\" is not on the screen: ${screenTexts()}") { screenTexts().any { text in it } }

    private fun MainActivity.press(code: Int) {
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    private fun MainActivity.shot(name: String) {
        File("target/shots-guide").apply { mkdirs() }.resolve("$name.png").writeBytes(screenshotPng())
    }

    /** The guide's line under its title: the focused show and what OK does on it. */
    private fun MainActivity.header() = screenTexts()[1]

    /** Moves right along the focused row until the line under the title says [what]. */
    private fun MainActivity.moveRightTo(what: String) {
        repeat(12) {
            if (what in header()) return
            press(KeyEvent.KEYCODE_DPAD_RIGHT)
        }
        throw AssertionError("no show says \"$what\": ${screenTexts()}")
    }

    /** Presses [key] along the focused row until the window moves, then waits for its rows. */
    private fun MainActivity.moveWindow(key: Int) {
        val first = screenTexts()[2]
        repeat(12) {
            val before = header()
            press(key)
            // The focus stays on the row's last (or first) show while the next window loads, unless
            // it loaded within the press.
            if (header() == before || screenTexts()[2] != first) {
                waitUntil("the window did not move: ${screenTexts()}") { screenTexts()[2] != first }
                // The focus goes to its show a frame after the new rows show.
                idle()
                return
            }
        }
        throw AssertionError("the window did not move: ${screenTexts()}")
    }

    private val reminderPrefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("reminders", Context.MODE_PRIVATE)

    @Before
    fun start() {
        StandInServer.start()
        // The viewer's playlist alone: two channels of the EPG, a locked channel and one without a guide.
        val guide = "https://tv.example/playlists/guide.m3u"
        RuntimeEnvironment.getApplication().getSharedPreferences("live_tv", Context.MODE_PRIVATE).edit().clear()
            .putString("playlists", JSONArray().put(JSONObject().put("name", "Guide").put("source", guide)).toString())
            .putString("playlist_source", guide).putBoolean("show_mta", false).commit()
        reminderPrefs.edit().clear().commit()
        ReminderStorage.entries.value = emptyList()
        // A test may begin behind the plan gate with a running trial.
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.Guide, SettingKey.AllChannels, SettingKey.FullScreen), System.currentTimeMillis() + 3_600_000)
    }

    @After
    fun reset() {
        FeatureAccess.mutableTrialState.value = null
        PlanCatalog.dismiss()
    }

    private fun mainScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke() // the splash's onDone
        idle()
        // The playlist's channels (the MTA's are turned off in the settings) stay put.
        val names = listOf("PTV News", "BBC News", "Spark Trailers", "Music Box")
        var last: Any? = null
        var same = 0
        waitUntil("the channels did not load") {
            val channels = activity.playerViewModel.uiStateView.value.channels
            same = if (channels === last) same + 1 else 0
            last = channels
            same >= 4 && channels.map { it.name }.containsAll(names)
        }
        return activity
    }

    /** Opens the guide from the top bar (Modes, Library, then Guide) and waits for its grid and focus. */
    private fun guide(): MainActivity {
        val activity = mainScreen()
        repeat(2) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.listVisible.value)
        activity.waitFor("Music Box")
        // The first row's show on now takes the focus.
        activity.waitFor("OK to watch")
        return activity
    }

    @Test
    fun guideOpensFromTheMenuWithTheEpgInThreeHourWindowsTheRemoteMovesThrough() {
        val opened = System.currentTimeMillis() / 1_800_000L * 1_800_000L
        val activity = guide()
        val texts = activity.screenTexts()
        // The half hour the guide opened in (the test may have crossed into the next one since).
        val start = if (texts[2] == time.format(Date(opened))) opened else System.currentTimeMillis() / 1_800_000L * 1_800_000L
        // Six half-hour slots from the half hour the guide opened in.
        assertEquals((0 until 6).map { time.format(Date(start + it * 1_800_000L)) }, texts.subList(2, 8))
        // The EPG's channels with their shows, the locked channel's grid (with its slots named); one
        // without programmes is shown live, last.
        for (channel in listOf("PTV News", "BBC News", "Spark Trailers", "Music Box")) {
            assertTrue("$channel: $texts", texts.any { it.endsWith(channel) })
        }
        assertTrue(texts.toString(), texts.any { it in setOf("Night Bulletin", "Replay: Views and News", "Subh-e-Pakistan", "News at Nine", "Business Today", "Khabarnama", "News at Noon", "Sports Round-up", "Policy Matters", "Open Forum", "World Today", "Evening News", "Views and News", "Talk of the Nation", "Late Edition") })
        assertTrue(texts.toString(), texts.any { it.startsWith("★ ") && " · " in it })
        assertEquals("Live", texts.last())
        activity.shot("guide")

        // Right past the row's last show moves the window on by three hours, to the show airing
        // where it ended; Left past its first show moves it back.
        activity.moveWindow(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals((0 until 6).map { time.format(Date(start + 10_800_000L + it * 1_800_000L)) }, activity.screenTexts().subList(2, 8))
        activity.moveWindow(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(time.format(Date(start)), activity.screenTexts()[2])
        activity.press(KeyEvent.KEYCODE_BACK)
        assertFalse(activity.listVisible.value)
    }

    @Test
    fun okOnWhatIsOnNowWatchesItsChannelAndClosesTheGuide() {
        val activity = guide()
        val channels = activity.playerViewModel.uiStateView.value.channels
        // The focused row is the first one: its channel is the first named on the screen.
        val first = channels.first { channel -> activity.screenTexts().first { text -> channels.any { text.endsWith(it.name) } }.endsWith(channel.name) }
        assertTrue(activity.header(), "now until" in activity.header())
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(first, activity.playerViewModel.uiStateView.value.tuningChannel)
        assertFalse(activity.listVisible.value)
    }

    @Test
    fun okOnALaterShowSetsAReminderAndOkAgainTakesItOff() {
        val activity = guide()
        activity.moveRightTo("OK: remind me")
        val show = activity.header().substringBefore("  ·  ")
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("🔔 We'll remind you at "))
        activity.waitFor("🔔 Reminder set. OK to take it off")
        assertTrue(activity.screenTexts().contains("🔔 $show"))
        val reminder = ReminderStorage.entryFlow.value.single()
        assertEquals(show, reminder.title)
        // Kept in the "reminders" preferences, as a list under "list".
        assertEquals(reminder.key, JSONArray(reminderPrefs.getString("list", null)).getJSONObject(0).let { "${it.getString("url")}|${it.getLong("start")}" })
        activity.shot("reminder")

        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("Reminder taken off", ShadowToast.getTextOfLatestToast())
        activity.waitFor("OK: remind me")
        assertTrue(ReminderStorage.entryFlow.value.isEmpty())
        assertEquals("[]", reminderPrefs.getString("list", null))
    }

    @Test
    fun aReminderThatComesDueAsksToWatchAndThePastOnesAreDropped() {
        val now = System.currentTimeMillis()
        val soon = Reminder("https://tv.example/live/bbc-news/index.m3u8", "BBC News", 102, "Click", now + 40_000L, now + 1_840_000L)
        val past = Reminder("https://tv.example/live/ptv-news/index.m3u8", "PTV News", 101, "Khabarnama", now - 400_000L, now + 3_200_000L)
        ReminderStorage.toggleEntry(soon)
        ReminderStorage.toggleEntry(past)
        val activity = mainScreen()
        idle(5_000)
        // A show that started over five minutes ago is dropped; one starting within a minute asks.
        activity.waitFor("🔔 Click starts at ${time.format(Date(soon.start))}")
        assertEquals(listOf(soon), ReminderStorage.entryFlow.value)
        activity.shot("due")
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(soon.url, activity.playerViewModel.uiStateView.value.tuningChannel?.url)
        assertTrue(ReminderStorage.entryFlow.value.isEmpty())
        assertTrue(activity.screenTexts().none { "starts at" in it })
    }
}
