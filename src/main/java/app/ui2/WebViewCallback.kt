/*
 * A WebViewClient whose constructor sets mode and the meaning of the url and webView fields. Mode
 * 0 runs the given script on each finished page, focuses the view, loads only bundled asset files
 * in place, and on renderer loss posts a state update through the given WebView. Mode 1 mirrors
 * page loading into a boolean state and loads only http and https links in place. On renderer loss
 * it also detaches and destroys the view and sets the render-gone flag.
 */
package app.ui2

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class WebViewCallback : WebViewClient {

    val mode: Int
    val loading: MutableState<Boolean>
    /**
     * Mode 0: the script string. Mode 1: the state holding the current WebView.
     */
    val url: Any
    /**
     * Mode 0: the WebView to post to. Mode 1: the render-gone flag state.
     */
    val webView: Any

    constructor(url: String, webView: WebView, loading: MutableState<Boolean>) : super() {
        mode = 0
        this.url = url
        this.webView = webView
        this.loading = loading
    }

    constructor(
        loading: MutableState<Boolean>,
        webViewState: MutableState<WebView?>,
        renderGoneState: MutableState<Boolean>
    ) : super() {
        mode = 1
        this.loading = loading
        this.url = webViewState
        this.webView = renderGoneState
    }

    override fun onPageFinished(view: WebView, url: String?) {
        when (mode) {
            0 -> {
                view.evaluateJavascript(
                    this.url as String,
                    null
                )
                view.requestFocus()
            }

            else -> {
                loading.value = false
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        when (mode) {
            1 -> {
                loading.value = true
            }

            else -> {
                super.onPageStarted(view, url, favicon)
            }
        }
    }

    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail
    ): Boolean {
        when (mode) {
            0 -> {
                val webView = this.webView as WebView
                webView.post(
                    InvokeStateRunnable(
                        loading,
                        1
                    )
                )
            }

            else -> {
                val webView1 = url as MutableState<WebView?>
                (view.parent as? ViewGroup)?.removeView(view)
                view.destroy()
                // Cleared only if the state still points at this dead view, so a newer WebView
                // stored there is kept.
                if (webView1.value === view) webView1.value = null
                val webView2 = webView as MutableState<Boolean>
                webView2.value = true
            }
        }

        // Returning true tells WebView the crash was handled, so the app process is not killed.
        return true
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        return when (mode) {
            0 -> {
                val string = request.url.toString()
                !string.startsWith("file:///android_asset/")
            }

            else -> {
                val scheme = request.url.scheme
                scheme != "http" && scheme != "https"
            }
        }
    }
}
