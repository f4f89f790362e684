/*
 * Tests AddStationsDialog alone in a bare ComponentActivity, fed a fixed catalogue of three
 * stations and one saved station. Key presses move the focus between the kind buttons, the name
 * field and the rows. rows() reads the rows back as the composed texts after "Search", less the
 * last one; with no "Search" text it yields an empty list. Every station the dialog hands on is
 * collected, so the test can check exactly what was added.
 */
package app.ui2

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.screenTexts
import androidx.activity.compose.setContent
import app.catalog.CatalogStation
import app.catalog.SavedStation
import app.catalog.StationKind
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StationsRobolectricTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Each code is one full press, a down then an up, followed by 300 ms of looper time, so focus
     * and filtering settle before the next key.
     */
    private fun ComponentActivity.press(vararg codes: Int) = codes.forEach { code ->
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    /** The station rows on the screen: each name with "Added" or "Add". */
    private fun ComponentActivity.rows() = screenTexts().dropWhile { it != "Search" }.drop(1).dropLast(1)

    @Test
    fun stationsAreAddedByKindAndName() {
        val catalog = listOf(
            CatalogStation("Example Jazz FM", StationKind.Radio, "https://media.example/radio/jazz.mp3"),
            CatalogStation("Example News Radio", StationKind.Radio, "https://media.example/radio/news.m3u8"),
            CatalogStation("Example TV One", StationKind.Tv, "https://media.example/tv/one.m3u8"),
        )
        val added = ArrayList<CatalogStation>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The arguments are the saved list, the catalogue supplier, the callback that collects
            // additions and a fourth callback that does nothing.
            AddStationsDialog(listOf(SavedStation("Example Jazz FM", "https://media.example/radio/jazz.mp3")), { catalog }, { added += it }, {})
        }
        idle()
        // Radio first; a station already in the list is marked.
        assertEquals(listOf("Example Jazz FM", "Added", "Example News Radio", "Add"), activity.rows())
        // The TV kind lists the TV stations.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf("Example TV One", "Add"), activity.rows())
        // Back on Radio (the pressed kind button is replaced, so the focus starts over), a name
        // narrows the list; Add hands the station on.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // Two Downs reach the name field. The letters N, E, W and S type "news", which leaves only
        // the news station in the list.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_S)
        assertEquals(listOf("Example News Radio", "Add"), activity.rows())
        // Down moves from the field to the only row's Add; the callback must receive catalog[1]
        // and nothing else.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf(catalog[1]), added)
    }
}
