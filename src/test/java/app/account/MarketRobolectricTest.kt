/*
 * Tests the marketplace listings against the server started before each test. The first test
 * drives the main screen with remote keys to the listings screen, checks which seeded listings
 * show, and opens one in the shop. The second test adds its own listings and calls fetchListings
 * directly with a saved city. After each test the saved place is cleared and every listing the
 * test added is deleted, so the seeded data stays as it was for the next test.
 */
package app.account

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.screenTexts
import app.activity.helpers.MainMenuAction
import app.feed.Place
import app.feed.SelectionStore
import app.ui2.fetchListings
import com.livetv.app.MainActivity
import java.time.Duration
import java.util.Date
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
class MarketRobolectricTest {
    @Before
    fun server() = StandInServer.start()

    /**
     * IDs of the listings the current test added, which reset() deletes.
     */
    private val added = ArrayList<String>()

    @After
    fun reset() {
        // Clears the saved place so that the next test starts without a city.
        SelectionStore.selection = null
        // The listings a test adds go again, so the others see the seeded market.
        added.forEach { FirestoreClient.deleteDocument(FirestoreClient.documentUrl("market/$it"), null) }
    }

    /**
     * Advances the app's main looper by ms, then sleeps so that work on other threads can finish.
     */
    private fun idle(ms: Long = 500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(50)
    }

    /**
     * Sends each key's down and up with the same timestamp, then idles once per key.
     */
    private fun MainActivity.press(vararg codes: Int) = codes.forEach { code ->
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    @Test
    fun sellHiveListsTheLiveListingsAndOpensOneInTheShop() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke() // the splash's onDone
        idle()
        // From Modes along the top bar to SellHive
        repeat(12) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Waits up to 20 idle rounds for a seeded listing to appear before reading the screen.
        repeat(20) { if ("Sofa, three seats" !in activity.screenTexts()) idle() }
        val texts = activity.screenTexts()
        // With no saved place, the heading names no city.
        assertEquals(texts.toString(), "New on BazaarNest", texts.first { it.startsWith("New ") })
        assertTrue(texts.toString(), listOf("$250", "$900/month", "Free", "negotiable", "City bike").all { it in texts })
        // Flagged three times, or expired
        assertFalse(texts.toString(), "Too good to be true" in texts || "Winter boots" in texts)

        // Down moves to the first listing, and Center opens it in the shop.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.screenTexts().toString(), "ExampleShop" in activity.screenTexts())
    }

    @Test
    fun theSavedCitysListingsComeFirstAndNoMoreThanSixteenShow() {
        val now = System.currentTimeMillis()
        // Every listing expires a day from now, and ageMs sets how long ago it was created; its ID
        // is recorded for deletion.
        fun listing(title: String, city: String, ageMs: Long) = FirestoreClient.addDocument("market", mapOf(
            "title" to title, "price" to "10", "category" to "Other", "city" to city, "status" to "live",
            "createdAt" to Date(now - ageMs), "expiresAt" to Date(now + 86_400_000L),
        ), null).also { added += it }
        // 18 Oakville lamps aged 0 to 17 seconds, so Lamp 0 is the newest.
        repeat(18) { listing("Lamp $it", "Oakville", it * 1000L) }
        // Two Hamilton chairs 40 days old, older than every lamp.
        repeat(2) { listing("Old chair $it", "Hamilton", 40 * 86_400_000L + it * 1000L) }
        // A Hamilton listing marked sold, which must not be picked.
        listing("Sold out", "Hamilton", 0).let { id ->
            FirestoreClient.patchDocument(FirestoreClient.documentUrl("market/$id"), mapOf("status" to "sold"), null)
        }

        SelectionStore.selection = Place(43.25, -79.87, "Hamilton", "Canada", "Ontario")
        val (title, picks) = runBlocking { fetchListings() }!!
        assertEquals("New in Hamilton: BazaarNest", title)
        // 21 listings were added, but the picks stop at 16.
        assertEquals(16, picks.size)
        // The old Hamilton chairs still come first, so the saved city ranks above age, and the
        // sold Hamilton listing is not among them.
        assertEquals(listOf("Old chair 0", "Old chair 1"), picks.take(2).map { it.name })
        // After the city's listings, the newest of the rest follows.
        assertEquals("Lamp 0", picks[2].name)
        // A stored price of "10" shows as "$10".
        assertEquals("$10", picks[2].price)
    }
}
