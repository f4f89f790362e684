package com.livetv.app.games

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import app.feed.DispatchTask
import games.GameCatalog
import games.GameJsBridge
import games.GameStatsStore
import games.WebViewClientHandler

/**
 * Plays one web game, named by the intent's `game` extra (its key in GameCatalog.extraGames), in a
 * full-screen WebView. The page reaches the app through the "TV" bridge (GameJsBridge: isTv, record,
 * exit); best scores go to the `games` preferences as web_<key>. The activity finishes when the page
 * calls exit, on Back, or when the WebView's renderer dies.
 */
class WebGameActivity : ComponentActivity() {
    /** Whether this device is a TV (DispatchTask kind 4), worked out once, when the page first asks. */
    val lazyContent: Lazy<Any?> = lazy(DispatchTask(4, this))

    /** The game's WebView; null once it is destroyed or its renderer has gone. */
    var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val key = intent.getStringExtra("game")
        val info = GameCatalog.extraGames.firstOrNull { it.key == key }
        // An unknown game has no page to load.
        if (info == null) {
            finish()
            return
        }
        val view = WebView(this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.settings.mediaPlaybackRequiresUserGesture = false
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.webViewClient = WebViewClientHandler(0, this)
        view.addJavascriptInterface(GameJsBridge(info, this, GameStatsStore(this)), "TV")
        webView = view
        setContentView(view)
        view.loadUrl(info.value)
    }

    override fun onDestroy() {
        webView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            view.destroy()
        }
        webView = null
        super.onDestroy()
    }
}
