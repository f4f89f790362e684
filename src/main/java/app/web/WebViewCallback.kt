package app.web

import android.content.Context
import android.webkit.WebView
import app.ui2.WebViewFactory

/**
 * The AndroidView parts of a web tile, by [kind]: 1 makes the tile's WebView (WebViewFactory kind
 * 0 with the tile's states), 2 updates it, loading the tile's page when the view shows another.
 */
class WebViewCallback(private val state: WebViewState, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        1 -> WebViewFactory(0, state.url, state.loaded, state.webView, state.failed).invoke(arg as Context)
        else -> {
            val view = arg as? WebView
            if (view != null && view.url != null && view.url != state.url) view.loadUrl(state.url)
            Unit
        }
    }
}
