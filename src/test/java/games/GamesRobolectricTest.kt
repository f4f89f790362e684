/*
 * Robolectric tests of the games feature: how finished games reach GameStatsStore through
 * recordIfOver, how GameJsBridge stores a web game's score and closes its Activity, and how the
 * games menu in MainActivity is driven by the remote's keys. gamesMenu opens the main screen,
 * grants a one-minute trial of the Games plan and opens the menu; press sends a key's down and up
 * through dispatchKeyEvent, then idles the main looper half a second so the screen is updated
 * before screenTexts reads it. Tests that open the menu clear the global trial themselves at their
 * end.
 */
package games

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.clickText
import androidx.activity.compose.screenTexts
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainMenuAction
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import com.livetv.app.MainActivity
import com.livetv.app.games.WebGameActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GamesRobolectricTest {
    /**
     * Each read builds a new store over the application; their preferences are shared, so scores
     * carry from one call to the next within a test.
     */
    private val stats get() = GameStatsStore(RuntimeEnvironment.getApplication())

    /** Ends a game of [id] with [moves] and lets the games screen record it. */
    private fun finish(id: String, moves: Int, won: Boolean) {
        val info = GameCatalog.games.first { it.id == id }
        // A SnakeGame ended with the given moves and outcome serves for every id, since the record
        // goes under info's id.
        val game = SnakeGame().apply { this.moves = moves; endGame("over", won) }
        val overAt = mutableStateOf(0L)
        // Fresh state holders on each call; only the stored preferences carry over.
        recordIfOver(mutableIntStateOf(0), stats, info, mutableStateOf<Game>(game), mutableStateOf(false), overAt)
    }

    @Test
    fun bestScoresAreKeptByEachGamesRule() {
        val prefs = stats.prefs
        // Snake Rush keeps the highest score: 30, then 20, leaves 30.
        finish("snakerush", 30, false)
        finish("snakerush", 20, false)
        assertEquals("highest score", 30, prefs.getInt("snakerush", -1))

        finish("slide", 90, false)
        assertFalse("a lost puzzle stores nothing", prefs.contains("slide"))
        // The slide puzzle keeps the fewest moves of its won games: 90, then 70, leaves 70.
        finish("slide", 90, true)
        finish("slide", 70, true)
        assertEquals("fewest moves", 70, prefs.getInt("slide", -1))

        // Neon Pong counts wins: win, loss, win gives 2.
        finish("neonpong", 0, true)
        finish("neonpong", 0, false)
        finish("neonpong", 0, true)
        assertEquals("wins", 2, prefs.getInt("neonpong", -1))
        assertEquals("Best: 70 moves", stats.getSummary(GameCatalog.games.first { it.id == "slide" }))
    }

    @Test
    fun webGameBridgeKeepsTheBestScoreAndExits() {
        val activity = Robolectric.buildActivity(WebGameActivity::class.java, Intent().putExtra("game", "colorpour")).setup().get()
        val store = GameStatsStore(activity)
        val bridge = GameJsBridge(GameCatalog.extraGames.first { it.key == "colorpour" }, activity, store)
        fun record(game: String, score: Int) {
            bridge.record(game, score)
            // The main looper is idled after each call so the work it queued there is done before
            // the preferences are read.
            shadowOf(Looper.getMainLooper()).idle()
        }
        record("colorpour", 50)
        record("colorpour", 37)
        record("colorpour", 60)
        record("chessroyale", 5)
        // Stored under the web_ prefix: 50, 37 and 60 leave 37.
        assertEquals("lower is better for this game", 37, store.prefs.getInt("web_colorpour", 0))
        // A score sent for another game through the colorpour bridge is not stored.
        assertFalse("another game's score is ignored", store.prefs.contains("web_chessroyale"))

        bridge.exit()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /** The main screen past the splash, with the games menu open under a trial of the Games plan. */
    private fun gamesMenu(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke()
        // The trial is set only after the first action and an idle.
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.Games), System.currentTimeMillis() + 60_000)
        idle()
        MainMenuAction(activity, 4).invoke()
        idle()
        return activity
    }

    @Test
    fun gamesOpenFromTheMenuAGameStartsWithOkAndBackLeavesItThenTheList() {
        val activity = gamesMenu()
        assertTrue(activity.screenTexts().toString(), "🎮 Games" in activity.screenTexts())
        // Down then OK opens a game, and the menu's heading leaves the screen.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(activity.screenTexts().toString(), "🎮 Games" in activity.screenTexts())
        // The first Back returns to the list; the second closes the games menu.
        activity.press(KeyEvent.KEYCODE_BACK)
        assertTrue(activity.screenTexts().toString(), "🎮 Games" in activity.screenTexts())
        activity.press(KeyEvent.KEYCODE_BACK)
        assertFalse(activity.gamesVisible.value)
        // Cleared here because this class has no @After reset.
        FeatureAccess.mutableTrialState.value = null
    }

    @Test
    fun nativeGamesArePlayedByTheRemotesKeysTheirMessagesFollowAndBackReturnsToTheGamePlayed() {
        val activity = gamesMenu()
        // Four games a row: down past the 30 web games to the native games' second row, then right to Checkers.
        repeat(9) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Choose a game" in activity.screenTexts())
        // OK picks a mode: the menu goes.
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(activity.screenTexts().toString(), "Choose a game" in activity.screenTexts())
        // Back leaves the focus on Checkers, which OK opens again.
        activity.press(KeyEvent.KEYCODE_BACK)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "Choose a game" in activity.screenTexts())
        // Two rows down from Checkers, Tic-Tac-Toe.
        activity.press(KeyEvent.KEYCODE_BACK)
        repeat(2) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // No X is on the board before the first move.
        assertFalse(activity.screenTexts().toString(), "X" in activity.screenTexts())
        // OK places the X on the board, which shows it.
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "X" in activity.screenTexts())
        // An X on every cell in turn, from the middle round the board, until the game ends.
        val around = listOf(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP)
        // The end message says Tap or Press, as the TV has a touchscreen or not.
        fun ended() = activity.screenTexts().any { it.endsWith("OK to play again") }
        // Eight moves circle the centre; the loop stops as soon as the end message shows, so a
        // short game leaves the rest unused.
        for (key in around) {
            if (ended()) break
            activity.press(key)
            activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        }
        assertTrue(activity.screenTexts().toString(), ended())
        FeatureAccess.mutableTrialState.value = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * The down and up share one timestamp and a repeat count of 0, then half a second of idling
     * lets the screen catch up.
     */
    private fun MainActivity.press(code: Int) {
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }
}
