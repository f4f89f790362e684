package app.web

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The WebView of a web tile: the page [url] it shows, [loaded] once the page is in, the view
 * itself while it lives ([webView]) and whether making it failed ([failed]).
 */
class WebViewState(val url: String, val loaded: MutableState<Boolean>) {
    val webView: MutableState<WebView?> = mutableStateOf(null)
    val failed: MutableState<Boolean> = mutableStateOf(false)
}
