package app.ui2

import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

/**
 * The client of a web tile's WebView ([kind] 0): [loadedState] turns true once the page has
 * loaded, only web addresses load in place, and a dead renderer takes the view out of
 * [webViewState] instead of taking the app down with it.
 */
class PageWebViewClient(
    private val kind: Int,
    private val loadedState: MutableState<Boolean>,
    private val webViewState: MutableState<WebView?>,
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        loadedState.value = true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        return scheme != "http" && scheme != "https"
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        (view.parent as? ViewGroup)?.removeView(view)
        view.destroy()
        if (webViewState.value === view) webViewState.value = null
        return true
    }
}
