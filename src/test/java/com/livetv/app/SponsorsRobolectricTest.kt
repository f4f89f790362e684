package com.livetv.app

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.screenTexts
import app.activity.helpers.FeatureAccess
import app.activity.helpers.MainMenuAction
import app.activity.helpers.PlanCatalog
import app.activity.helpers.SettingKey
import app.activity.helpers.TrialState
import app.activity.helpers.ViewTracker
import data.sponsors.SponsorStats
import data.sponsors.ViewStoreSync
import java.time.Duration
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
import standin.StandInServer

/** The sponsors of the stand-in's Firestore take turns as cards over the full-screen player. */
@RunWith(RobolectricTestRunner::class)
class SponsorsRobolectricTest {
    @Before
    fun server() = StandInServer.start()

    @After
    fun reset() {
        FeatureAccess.mutableTrialState.value = null
        PlanCatalog.dismiss()
    }

    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun MainActivity.press(vararg codes: Int) = codes.forEach { code ->
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    /** Waits on the wall clock, letting the looper run, until [done] holds (the downloads run on IO threads). */
    private fun await(what: String, done: () -> Boolean) {
        repeat(200) { if (done()) return idle(); Thread.sleep(50); idle(50) }
        error(what)
    }

    private fun impressions(id: String): Long =
        SponsorStats.dailyCounts.optJSONObject(ViewTracker.formatDay(System.currentTimeMillis()))?.optJSONObject(id)?.optLong("card") ?: 0L

    @Test
    fun theSponsorCardsTakeTurnsOverTheFullScreenPlayerAndTheRemoteStillZaps() {
        val world = "https://tv.example/playlists/world.m3u"
        RuntimeEnvironment.getApplication().getSharedPreferences("live_tv", Context.MODE_PRIVATE).edit()
            .putString("playlists", JSONArray().put(JSONObject().put("name", "World").put("source", world)).toString())
            .putString("playlist_source", world)
            .commit()
        FeatureAccess.mutableTrialState.value =
            TrialState("test", setOf(SettingKey.AllChannels, SettingKey.FullScreen), System.currentTimeMillis() + 3_600_000)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke() // the splash's onDone
        await("the channels did not load") { activity.playerViewModel.uiStateView.value.channels.isNotEmpty() }
        await("the sponsors did not load") { ViewStoreSync.sponsorSettings.value.size == 2 }
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_2)
        await("102 did not tune") { activity.playerViewModel.uiStateView.value.tuningChannel != null }
        assertEquals("Geo News HD", activity.playerViewModel.uiStateView.value.tuningChannel?.name)

        // A second and a half after the channel starts, the pinned sponsor first, held 8 s (it has
        // a website), then the next one.
        await("no card") { "Noor Bakery" in activity.screenTexts() }
        var texts = activity.screenTexts()
        assertTrue(texts.toString(), "Sponsor  1/2" in texts)
        val seen = impressions("skyline-travel")
        idle(9_000)
        texts = activity.screenTexts()
        assertTrue(texts.toString(), "Sponsor  2/2" in texts && "Skyline Travel" in texts && "Noor Bakery" !in texts)
        assertEquals(seen + 1, impressions("skyline-travel"))

        // The card takes no keys: the digits still tune.
        activity.press(KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9)
        idle(2_000)
        assertEquals("Beacon of Truth 13 December 2026", activity.playerViewModel.uiStateView.value.tuningChannel?.name)
        assertFalse(activity.screenTexts().toString(), "Skyline Travel" in activity.screenTexts())
    }
}
