/*
 * Drives MainActivity's library screen under Robolectric against StandInServer's catalogue. The
 * tests open it through the menu behind the plan gate, switch languages and sections, hand a film
 * to WebChannelActivity for a result, and favourite and search titles. Each test grants a trial
 * through trial() before mainScreen() builds the activity and runs the menu action that ends the
 * splash, because FeatureAccess gates the library. reset() removes the trial and dismisses any
 * plan request, so the next test starts locked. Screen checks read screenTexts() and poll, since
 * the catalogue arrives off the main thread.
 */
package app.ui2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.clickText
import androidx.activity.compose.enterText
import androidx.activity.compose.screenTexts
import androidx.activity.compose.screenshotPng
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainCallback
import app.activity.helpers.MainMenuAction
import app.activity.helpers.PlanCatalog
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import app.feed.Channel
import app.feed.FavoritesStore
import app.feed.Language
import app.feed.LibraryCounter
import app.feed.SearchCategory
import com.livetv.app.MainActivity
import com.livetv.app.WebChannelActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class LibraryRobolectricTest {
    /**
     * Runs queued main-looper work for a span of virtual time, 500 ms by default.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets the looper run until [text] shows; the stand-in server answers on other threads. */
    private fun MainActivity.waitFor(text: String) {
        repeat(80) {
            if (shows(text)) return
            Thread.sleep(50)
            idle(250)
        }
        throw AssertionError("\"$text\" is not on the screen: ${screenTexts()}")
    }

    private fun MainActivity.shows(text: String) = screenTexts().any { text in it }

    /**
     * When holdMs > 0, the looper runs between down and up, so the key counts as held. That is how
     * a long OK press is made; with 0 it is a plain tap.
     */
    private fun MainActivity.press(code: Int, holdMs: Long = 0) {
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        if (holdMs > 0) idle(holdMs)
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    /**
     * clickText reports false when no node shows the text, and the assertion then lists what is on
     * screen.
     */
    private fun MainActivity.click(text: String) {
        assertTrue("no \"$text\" to click: ${screenTexts()}", clickText(text))
        idle()
    }

    /**
     * PNGs are written under target/shots-library, and the folder is created on first use.
     */
    private fun MainActivity.shot(name: String) {
        File("target/shots-library").apply { mkdirs() }.resolve("$name.png").writeBytes(screenshotPng())
    }

    @Before
    fun start() {
        // Favourites are cleared both in their preferences and in the in-memory key set, so the
        // favourite test can expect exactly one key.
        StandInServer.start()
        FavoritesStore.prefs(RuntimeEnvironment.getApplication()).edit().clear().commit()
        FavoritesStore.favoriteKeys.value = emptySet()
    }

    /**
     * Without clearing the trial and the plan request, the gated state would carry into the next
     * test.
     */
    @After
    fun reset() {
        FeatureAccess.mutableTrialState.value = null
        PlanCatalog.dismiss()
    }

    /**
     * Library is always granted. Tests that play video add more keys, and the trial ends one hour
     * from now.
     */
    private fun trial(vararg more: SettingKey) {
        // A test may begin behind the plan gate with a running trial.
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.Library, *more), System.currentTimeMillis() + 3_600_000)
    }

    private fun mainScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke() // the splash's onDone
        idle()
        return activity
    }

    @Test
    fun theLibraryOpensFromTheMenuBehindItsPlanWithTheShelvesOfEachLanguage() {
        trial()
        val activity = mainScreen()
        // Modes, then the Library
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.libraryVisible.value)
        // Urdu opens first, with its sections' counts; the series has two episodes.
        activity.waitFor("Series (1)")
        // Movies is counted alongside Series on the Urdu shelves.
        assertTrue(activity.shows("Movies (1)"))
        activity.click("Series (1)")
        activity.waitFor("Saffron Lane")
        assertTrue(activity.shows("2 episodes"))
        activity.shot("01-urdu-series")
        // The tile counts every title of the shelves.
        assertEquals(3, LibraryCounter.titleCount.value)

        activity.click("Movies (1)")
        activity.waitFor("Moonlit Courtyard")
        assertTrue(activity.shows("2019 \u00b7 2h 8m"))
        activity.click("English")
        activity.waitFor("The Long Road Home")
        // Switching language replaces the shelves rather than adding to them.
        assertFalse(activity.shows("Moonlit Courtyard"))
        activity.shot("02-english-films")

        // Back closes the library.
        activity.press(KeyEvent.KEYCODE_BACK)
        assertFalse(activity.libraryVisible.value)
        // Without the plan the menu entry asks for one instead.
        FeatureAccess.mutableTrialState.value = null
        // This is the same action the favourite test uses to open the library. Without a plan it
        // records a request instead.
        MainMenuAction(activity, 3).invoke()
        idle()
        assertFalse(activity.libraryVisible.value)
        assertEquals("Movies & Dramas", PlanCatalog.requested.value)
    }

    @Test
    fun aFilmsPanelPlaysItInTheWebFilmPlayerWhoseResultComesBack() {
        // The address handed back plays on the TV's player, behind the all-channels plan.
        trial(SettingKey.AllChannels, SettingKey.FullScreen)
        val activity = mainScreen()
        // The film carries its language, so the VOD target can open the Urdu shelves on its panel.
        val film = Channel("Moonlit Courtyard", "https://www.dailymotion.com/video/x8moon01", language = "Urdu")
        // A VOD target (MainCallback case 4) opens the library on its film's panel.
        MainCallback(activity, 4).invoke(VodTarget(Language.URDU, SearchCategory.MOVIES, play = film))
        idle()
        activity.waitFor("Watch trailer")
        activity.shot("03-film-panel")
        activity.click("Watch")
        // Watch starts the web player for a result, not with a plain start, so the answer can come
        // back to the activity.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(started)
        assertEquals(WebChannelActivity::class.java.name, started.intent.component?.className)
        assertTrue(started.intent.getBooleanExtra("film", false))
        // The address carries the video id and the title, percent-encoded with the space as %20.
        assertEquals(
            "https://portal.example/channel/film.html?app=1&v=x8moon01&t=Moonlit%20Courtyard&b=2800",
            started.intent.getStringExtra("url"),
        )
        // The page hands back an address to watch (result 7): it plays on the TV's player.
        val watch = Intent().putExtra("watchUrl", "https://tv.example/mta/videos/beacon-2026-12-13.mp4").putExtra("watchName", "Beacon")
        // This delivers result code 7 with the watchUrl and watchName extras, as if the web player
        // had finished.
        shadowOf(activity).receiveResult(started.intent, 7, watch)
        idle()
        assertFalse(activity.libraryVisible.value)
        // The tuned channel takes its address from watchUrl and its name from watchName, and the
        // library has closed.
        assertEquals("https://tv.example/mta/videos/beacon-2026-12-13.mp4", activity.playerViewModel.uiStateView.value.tuningChannel?.url)
        assertEquals("Beacon", activity.playerViewModel.uiStateView.value.tuningChannel?.name)
    }

    @Test
    fun aHeldOkMakesATitleAFavouriteAndTheSearchFindsTitles() {
        trial()
        val activity = mainScreen()
        MainMenuAction(activity, 3).invoke()
        idle()
        activity.waitFor("Series (1)")
        activity.click("Series (1)")
        activity.waitFor("Saffron Lane")
        activity.shot("03b-series")
        // Down from the rows to the first title, then hold OK.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        // OK is held for 1000 ms of looper time on the first title, which stars it.
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER, holdMs = 1000)
        // A series is stored under "show:" followed by its title.
        assertEquals(setOf("show:Saffron Lane"), FavoritesStore.favoriteKeys.value)
        activity.waitFor("\u2605 Saffron Lane")
        // The Favourites shelf then lists the starred title with its star.
        activity.click("\u2605 Favourites")
        activity.waitFor("\u2605 Saffron Lane")
        activity.shot("04-favourites")

        activity.click("Urdu")
        // enterText types into the search field and reports whether one was found.
        assertTrue(activity.enterText("moon"))
        idle()
        activity.waitFor("Moonlit Courtyard")
        // The series card's "2 episodes" is gone, so titles that do not match "moon" are filtered
        // out.
        assertFalse(activity.shows("2 episodes"))
        activity.shot("05-search")
    }
}
