package com.livetv.app

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.screenshotPng
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The program's start command (see README): opens MainActivity, then presses the remote keys named
 * in -Dkeys (e.g. DPAD_DOWN,DPAD_CENTER,BACK) one by one, letting -Dsettle ms pass after each, and
 * writes a PNG of the screen after the start and after every key into -Dshots. An Activity that
 * the program starts takes the keys until it finishes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiveTvApp::class)
class StartProgram {
    @Test
    fun run() {
        StandInServer.start()
        val keys = System.getProperty("keys", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val shots = File(System.getProperty("shots", "target/shots")).apply { mkdirs() }
        val settle = Duration.ofMillis(System.getProperty("settle", "1500").toLong())
        // -DallowInstalls=true: the user has let the app install apps (Android's "unknown sources" setting).
        if (System.getProperty("allowInstalls") == "true") {
            shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(true)
        }
        // The Activities open, the one on top last; one that another starts joins them, one that
        // finishes leaves.
        val open = arrayListOf<Activity>(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        shadowOf(Looper.getMainLooper()).idleFor(settle)
        follow(open)
        File(shots, "00-start.png").writeBytes(png(open.last()))
        println("screen: ${File(shots, "00-start.png")}")
        keys.forEachIndexed { index, name ->
            val code = KeyEvent.keyCodeFromString(if (name.startsWith("KEYCODE_")) name else "KEYCODE_$name")
            require(code != KeyEvent.KEYCODE_UNKNOWN) { "unknown key $name" }
            val activity = open.last()
            if (activity is ComponentActivity) {
                val now = SystemClock.uptimeMillis()
                activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
                activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
            } else {
                ViewScreen.press(activity, code)
            }
            shadowOf(Looper.getMainLooper()).idleFor(settle)
            follow(open)
            val file = File(shots, "%02d-%s.png".format(index + 1, name.removePrefix("KEYCODE_")))
            if (open.isEmpty()) {
                println("after $name: the activity finished")
                return
            }
            file.writeBytes(png(open.last()))
            println("after $name: $file")
        }
    }

    private fun follow(open: MutableList<Activity>) {
        while (open.isNotEmpty() && open.last().isFinishing) open.removeAt(open.size - 1)
        val started = open.lastOrNull()?.let { shadowOf(it).nextStartedActivity } ?: return
        val activity = ViewScreen.open(open.last(), started)
        if (activity == null) println("started outside this program: $started") else open.add(activity)
    }

    private fun png(activity: Activity): ByteArray =
        if (activity is ComponentActivity) activity.screenshotPng() else ViewScreen.png(activity)
}
