package com.livetv.app

import android.content.Intent
import android.os.Looper
import app.activity.helpers.FeatureAccess
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import app.browser2.request
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web film player: Robolectric's WebView runs no page, so the test sends the page's livetv:// commands. */
@RunWith(RobolectricTestRunner::class)
class WebChannelRobolectricTest {
    /**
     * Its v value, x8moon01, reappears as the contentId and as the watch_progress key below.
     */
    private val page = "https://portal.example/channel/film.html?app=1&v=x8moon01&t=Moonlit%20Courtyard&b=2800"

    @After
    fun reset() {
        // The trial state is global, so it is cleared after each test and no later test starts
        // behind an open gate.
        FeatureAccess.mutableTrialState.value = null
    }

    private fun film(): WebChannelActivity {
        // A test may begin behind the plan gate with a running trial.
        FeatureAccess.mutableTrialState.value = TrialState("t", setOf(SettingKey.Library), System.currentTimeMillis() + 3_600_000)
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebChannelActivity::class.java)
            .putExtra("url", page).putExtra("film", true)
        return Robolectric.buildActivity(WebChannelActivity::class.java, intent).setup().get()
    }

    private fun WebChannelActivity.command(url: String): Boolean =
        shadowOf(webView!!).webViewClient.shouldOverrideUrlLoading(webView!!, request(url))

    @Test
    fun aFilmLoadsItsPageAndTheWatchCommandHandsItsAddressBack() {
        val activity = film()
        assertEquals(page, shadowOf(activity.webView!!).lastLoadedUrl)
        assertEquals("x8moon01", activity.contentId.value)
        // The u parameter is URL-encoded; watchUrl must come back decoded.
        assertTrue(activity.command("livetv://watch?u=https%3A%2F%2Ftv.example%2Fmta%2Fvideos%2Fbeacon-2026-12-13.mp4&n=Beacon&l=English"))
        assertTrue(activity.isFinishing)
        // The watch command finishes with result code 7; the done command below gives 5.
        assertEquals(7, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent
        assertEquals("https://tv.example/mta/videos/beacon-2026-12-13.mp4", data.getStringExtra("watchUrl"))
        assertEquals("Beacon", data.getStringExtra("watchName"))
        assertEquals("English", data.getStringExtra("watchLanguage"))
    }

    @Test
    fun theEndForgetsTheFilmsPlaceAndAPlanThatEndsClosesThePlayer() {
        val activity = film()
        val progress = activity.getSharedPreferences("watch_progress", 0)
        // commit writes the entry at once, so it exists before done runs.
        progress.edit().putString("x8moon01", "{\"t\":60,\"d\":7680}").commit()
        // A watch address that is no web address is consumed and does nothing.
        assertTrue(activity.command("livetv://watch?u=ftp%3A%2F%2Ftv.example%2Ffilm"))
        assertFalse(activity.isFinishing)
        assertTrue(activity.command("livetv://done"))
        assertEquals(5, shadowOf(activity).resultCode)
        // Done removes the progress entry keyed by the film's id.
        assertFalse(progress.contains("x8moon01"))

        val other = film()
        // Ending the trial for the second player; 1.1 s of looper time is enough for it to finish.
        FeatureAccess.mutableTrialState.value = null
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(other.isFinishing)
    }
}
