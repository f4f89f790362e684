package com.livetv.app

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import app.ui.AppState
import app.ui.ClockFace
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensaverRobolectricTest {
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun afterTenMinutesWithNoKeyTheScreensaverFaceComesOnAndAKeyRestartsTheIdleClock() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppState.faceDirty.value = false
        AppState.startedAt = System.currentTimeMillis() - 5 * 60_000L
        idle(16_000)
        assertFalse("five idle minutes are not enough", AppState.faceDirty.value)

        AppState.startedAt = System.currentTimeMillis() - 11 * 60_000L
        idle(16_000)
        assertTrue(AppState.faceDirty.value)
        assertEquals(AppState.screensaverFace.value, AppState.clockFace.value)

        val now = SystemClock.uptimeMillis()
        activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 0))
        assertTrue(System.currentTimeMillis() - AppState.startedAt < 60_000L)
    }
}
