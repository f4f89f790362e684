/*
 * Starts MainActivity under Robolectric and moves the main looper's clock forward: after half a
 * second the splash text shows and firstLaunch is set, and twelve seconds later the flag is
 * cleared, the splash text is gone and the menu's Games, Help and Settings entries are on screen.
 */
package com.livetv.app

import android.os.Looper
import androidx.activity.compose.screenTexts
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartRobolectricTest {
    /**
     * Runs every main-looper task due within ms of simulated time, so delayed posts such as the
     * splash timer fire without real waiting.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun startShowsTheSplashThenTheMainScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(500)
        val splash = activity.screenTexts()
        assertTrue(splash.toString(), "C A B L E" in splash)
        assertTrue(activity.firstLaunch.value)

        idle(12_000)
        assertFalse(activity.firstLaunch.value)
        val main = activity.screenTexts()
        assertFalse(main.toString(), "C A B L E" in main)
        assertTrue(main.toString(), main.containsAll(listOf("Games", "Help", "Settings")))
    }
}
