package com.livetv.app

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import app.activity.helpers.FeatureAccess
import app.activity.helpers.IntentExtrasSupplier
import app.activity.helpers.PeriodicTaskRunnable
import app.activity.helpers.SettingKey
import app.runner.MultiTask
import games.WebViewClientHandler

/**
 * Plays a web channel: the page of the intent's "url" extra (under the "title" extra) in a
 * full-screen WebView. The page talks back through livetv:// links (WebViewClientHandler kind 2),
 * which end the activity with a result for the player screen: 2 fallback or renderer gone, 3 with
 * "step" for channel up/down, 4 with "number" for a channel typed on the number keys, 5 done,
 * 6 blocked, 7 with "watchUrl" to play. With the "film" extra it plays a film of the library
 * (watch mode), whose place is saved every ten seconds ("watch_progress", PeriodicTaskRunnable
 * kind 1). While it runs, the plan gate is checked every second (PeriodicTaskRunnable kind 0):
 * Library for a film, full screen for a channel; without it the activity ends.
 */
class WebChannelActivity : ComponentActivity() {

    /** The channel's WebView; null once it is destroyed or its renderer has gone. */
    @JvmField var webView: WebView? = null

    /** A dialog open over the page; the access check closes it. */
    @JvmField var dialog: Dialog? = null

    /** When [dialog] was opened (epoch ms), 0 while none is. */
    @JvmField var timestamp: Long = 0L

    /** The digits typed on the remote's number keys, sent back (result 4) to tune that channel. */
    var channelNumber: String = ""

    /** The id of the watched content: the "v" parameter of the page url ("" without one). */
    @Suppress("UNCHECKED_CAST")
    @JvmField val contentId: Lazy<String> = lazy(IntentExtrasSupplier(this, 1) as () -> String)

    @Suppress("UNCHECKED_CAST")
    private val film: Lazy<Boolean> = lazy(IntentExtrasSupplier(this, 0) as () -> Boolean)

    private val sendNumber = MultiTask(MultiTask.SEND_CHANNEL_RESULT, this)

    private val accessCheck = PeriodicTaskRunnable(this, 0)

    private val progressSaver = PeriodicTaskRunnable(this, 1)

    /** True when the page is a film of the library (the "film" extra), not a channel. */
    fun isWatchMode(): Boolean = film.value

    private fun hasAccess(): Boolean =
        FeatureAccess.hasFeature(if (isWatchMode()) SettingKey.Library else SettingKey.FullScreen)

    /** Ends the activity with [code] and [data] for the screen that started it. */
    fun deliverResult(data: Intent, code: Int) {
        setResult(code, data)
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url")
        // Without a page or without access there is nothing to show.
        if (url.isNullOrBlank() || !hasAccess()) {
            finish()
            return
        }
        intent.getStringExtra("title")?.let { title = it }
        val view = WebView(this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.settings.mediaPlaybackRequiresUserGesture = false
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.webViewClient = WebViewClientHandler(2, this)
        webView = view
        setContentView(view)
        view.requestFocus()
        view.loadUrl(url)
        window.decorView.postDelayed(accessCheck, 1000L)
        if (isWatchMode()) window.decorView.postDelayed(progressSaver, 10_000L)
    }

    /** Number keys collect a channel number; channel up and down step to the next channel. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val code = event.keyCode
        val digit = code in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9
        val channelKey = code == KeyEvent.KEYCODE_CHANNEL_UP || code == KeyEvent.KEYCODE_CHANNEL_DOWN
        if (!digit && !channelKey) return super.dispatchKeyEvent(event)
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (digit) {
                // Each digit restarts the wait; 1.5 s after the last one the number is sent.
                channelNumber += (code - KeyEvent.KEYCODE_0).toString()
                window.decorView.removeCallbacks(sendNumber)
                window.decorView.postDelayed(sendNumber, 1500L)
            } else {
                deliverResult(Intent().putExtra("step", if (code == KeyEvent.KEYCODE_CHANNEL_UP) 1 else -1), 3)
            }
        }
        return true
    }

    override fun onDestroy() {
        window.decorView.removeCallbacks(sendNumber)
        window.decorView.removeCallbacks(accessCheck)
        window.decorView.removeCallbacks(progressSaver)
        webView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            view.destroy()
        }
        webView = null
        super.onDestroy()
    }

    companion object {
        /** The answer picked in the channel's report dialog; -1 while none is. */
        @JvmStatic
        var selectedIndex: Int = -1
    }
}
