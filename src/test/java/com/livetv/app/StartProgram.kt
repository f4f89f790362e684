package com.livetv.app

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.compose.screenshotPng
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The program's start command (see README): opens MainActivity, then presses the remote keys named
 * in -Dkeys (e.g. DPAD_DOWN,DPAD_CENTER,BACK) one by one, letting -Dsettle ms pass after each, and
 * writes a PNG of the screen after the start and after every key into -Dshots.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun run() {
        StandInServer.start()
        val keys = System.getProperty("keys", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val shots = File(System.getProperty("shots", "target/shots")).apply { mkdirs() }
        val settle = Duration.ofMillis(System.getProperty("settle", "1500").toLong())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(settle)
        File(shots, "00-start.png").writeBytes(activity.screenshotPng())
        println("screen: ${File(shots, "00-start.png")}")
        keys.forEachIndexed { index, name ->
            val code = KeyEvent.keyCodeFromString(if (name.startsWith("KEYCODE_")) name else "KEYCODE_$name")
            require(code != KeyEvent.KEYCODE_UNKNOWN) { "unknown key $name" }
            val now = SystemClock.uptimeMillis()
            activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
            activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
            shadowOf(Looper.getMainLooper()).idleFor(settle)
            val file = File(shots, "%02d-%s.png".format(index + 1, name.removePrefix("KEYCODE_")))
            if (activity.isFinishing) {
                println("after $name: the activity finished")
                return
            }
            file.writeBytes(activity.screenshotPng())
            println("after $name: $file")
        }
    }
}
