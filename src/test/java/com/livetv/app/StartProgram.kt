package com.livetv.app

import android.app.Activity
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.activity.ComponentActivity
import androidx.activity.compose.hasComposeContent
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
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

/**
 * The program's start command (see README): opens MainActivity, then presses the remote keys named
 * in -Dkeys (e.g. DPAD_DOWN,DPAD_CENTER,BACK) one by one, letting -Dsettle ms pass after each, and
 * writes a PNG of the screen after the start and after every key into -Dshots. SHIFT+<key> holds
 * Shift with it (SHIFT+SEMICOLON types ':'), <key>:hold is a long press. It runs as a TV (the
 * leanback feature). An Activity that the program starts takes the keys until it finishes; an open
 * Android dialog takes them while it shows.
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
        // It runs as a TV, as its users run it: a device with the leanback feature and no touchscreen.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false)
        // Its network reaches the internet (the stand-in server), as a TV's does.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // A page that runs nothing still answers its scripts (with "null").
        ShadowPageWebView.answersScripts = true
        // -DallowInstalls=true: the user has let the app install apps (Android's "unknown sources" setting).
        if (System.getProperty("allowInstalls") == "true") {
            shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(true)
        }
        // The Activities open, the one on top last, each with the request code it was started for
        // (-1 without); one that another starts joins them, one that finishes leaves and hands its
        // result to the one below.
        val open = arrayListOf<Pair<Activity, Int>>(Robolectric.buildActivity(MainActivity::class.java).setup().get() to -1)
        shadowOf(Looper.getMainLooper()).idleFor(settle)
        follow(open)
        File(shots, "00-start.png").writeBytes(png(open.last().first))
        println("screen: ${File(shots, "00-start.png")}")
        keys.forEachIndexed { index, name ->
            // SHIFT+<key> presses it with Shift held; <key>:hold holds it down (a long press).
            val key = name.removePrefix("SHIFT+").removeSuffix(":hold")
            val code = KeyEvent.keyCodeFromString(if (key.startsWith("KEYCODE_")) key else "KEYCODE_$key")
            require(code != KeyEvent.KEYCODE_UNKNOWN) { "unknown key $name" }
            val meta = if (name.startsWith("SHIFT+")) KeyEvent.META_SHIFT_ON or KeyEvent.META_SHIFT_LEFT_ON else 0
            val activity = open.last().first
            // A Compose screen takes the keys itself, unless an Android dialog is open over it.
            press(code, meta, name.endsWith(":hold")) { event ->
                if (activity is ComponentActivity && activity.hasComposeContent() && ViewScreen.dialogs().isEmpty()) activity.dispatchKeyEvent(event)
                else ViewScreen.send(activity, event)
            }
            shadowOf(Looper.getMainLooper()).idleFor(settle)
            follow(open)
            val file = File(shots, "%02d-%s.png".format(index + 1, name.removePrefix("KEYCODE_").replace(Regex("[^A-Za-z0-9_+-]"), "_")))
            if (open.isEmpty()) {
                println("after $name: the activity finished")
                return
            }
            file.writeBytes(png(open.last().first))
            println("after $name: $file")
        }
    }

    private fun follow(open: MutableList<Pair<Activity, Int>>) {
        while (open.isNotEmpty() && open.last().first.isFinishing) {
            val (done, request) = open.removeAt(open.size - 1)
            if (request >= 0 && open.isNotEmpty()) {
                shadowOf(open.last().first).callOnActivityResult(request, shadowOf(done).resultCode, shadowOf(done).resultIntent)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        val started: ShadowActivity.IntentForResult = open.lastOrNull()?.let { shadowOf(it.first).nextStartedActivityForResult } ?: return
        val activity = ViewScreen.open(open.last().first, started.intent)
        if (activity == null) println("started outside this program: ${started.intent}") else open.add(activity to started.requestCode)
    }

    /**
     * A key as Android sends it: down, then up; held, the down repeats after the long-press time
     * and then every 50 ms for about a second, the first repeat marked as a long press.
     */
    private fun press(code: Int, meta: Int, hold: Boolean, send: (KeyEvent) -> Unit) {
        val down = SystemClock.uptimeMillis()
        send(KeyEvent(down, down, KeyEvent.ACTION_DOWN, code, 0, meta))
        if (hold) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout().toLong()))
            for (repeat in 1..HOLD_REPEATS) {
                val flags = if (repeat == 1) KeyEvent.FLAG_LONG_PRESS else 0
                send(KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, code, repeat, meta, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, flags))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getKeyRepeatDelay().toLong()))
            }
        }
        send(KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0, meta))
    }

    private fun png(activity: Activity): ByteArray =
        if (activity is ComponentActivity && activity.hasComposeContent()) ViewScreen.over(activity.screenshotPng()) else ViewScreen.png(activity)

    private companion object {
        const val HOLD_REPEATS = 12
    }
}
