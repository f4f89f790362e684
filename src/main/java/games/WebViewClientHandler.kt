package games

import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.feed.ChannelRestrictions
import app.livetv.CaptionSettings
import com.livetv.app.WebChannelActivity
import com.livetv.app.games.WebGameActivity

class WebViewClientHandler(val kind: Int, val host: Any) : WebViewClient() {

    override fun onPageFinished(view: WebView, s: String?) {
        when (kind) {
            0 -> view.requestFocus()
            // The script calls ccSet only if the page defines window.ccSet. The current captions
            // flow value is inserted as its argument.
            2 -> { val activity = host as WebChannelActivity; if (!activity.isWatchMode()) view.evaluateJavascript("window.ccSet && ccSet(" + CaptionSettings.getCaptionsFlow.value + ")", null) }
            else -> super.onPageFinished(view, s)
        }
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        when (kind) {
            // The activity's webView reference is cleared before finishing, so the dead view is
            // not used again.
            0 -> { val activity = host as WebGameActivity; activity.webView = null; activity.finish() }
            // The view is detached from its parent before being destroyed. The state is then set
            // to true to signal the host that the renderer is gone.
            1 -> { val parent: ViewParent? = view.parent; val group: ViewGroup? = if (parent is ViewGroup) parent else null; group?.removeView(view); view.destroy(); (host as MutableState<Boolean>).value = true }
            else -> { val activity = host as WebChannelActivity; val parent: ViewParent? = view.parent; val group: ViewGroup? = if (parent is ViewGroup) parent else null; group?.removeView(view); view.destroy(); activity.webView = null; activity.setResult(2); activity.finish() }
        }
        // Returning true tells WebView the crash was handled, so the app process is not killed.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return when (kind) {
            // Kind 1 cancels every navigation, so the loaded page stays put.
            1 -> true
            2 -> {
                val activity = host as WebChannelActivity
                // Restricted URLs fall through to true, which cancels the load.
                if (!ChannelRestrictions.isBlocked(request.url.scheme, request.url.host, request.isForMainFrame)) {
                    // livetv:// links are commands from the page
                    if (request.url.scheme == "livetv") {
                        // The host checks are not chained with else, but each compares against a
                        // different host, so at most one matches.
                        if (request.url.host == "fallback") { activity.setResult(2); activity.finish() }
                        if (request.url.host == "done") {
                            // In watch mode, the saved progress for the current contentId is
                            // erased before finishing with result 5.
                            if (activity.isWatchMode()) {
                                val applicationContext: Context = activity.applicationContext
                                val value = activity.contentId.value as String
                                applicationContext.applicationContext.getSharedPreferences("watch_progress", 0).edit().remove(value).apply()
                            }
                            activity.setResult(5); activity.finish()
                        }
                        if (request.url.host == "watch") {
                            var queryParameter = request.url.getQueryParameter("u")
                            val s = ""
                            if (queryParameter == null) queryParameter = ""
                            if (queryParameter.startsWith("https://", false) || queryParameter.startsWith("http://", false)) {
                                val intent = Intent().putExtra("watchUrl", queryParameter)
                                val queryParameter1 = request.url.getQueryParameter("n")
                                val intent1 = intent.putExtra("watchName", queryParameter1 ?: "")
                                val queryParameter2 = request.url.getQueryParameter("l")
                                val intent2 = intent1.putExtra("watchLanguage", queryParameter2 ?: s)
                                activity.deliverResult(intent2, 7)
                            }
                        }
                        // A blocked command finishes with result 6, while fallback finishes with
                        // result 2.
                        if (request.url.host == "blocked") {
                            activity.setResult(6); activity.finish()
                        }
                        // Every livetv URL is consumed, including ones with an unknown host, so
                        // the WebView never tries to load the scheme.
                        true
                    } else false
                } else true
            }
            else -> super.shouldOverrideUrlLoading(view, request)
        }
    }
}
