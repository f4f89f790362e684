package app.ui2

import android.net.Uri
import android.webkit.WebResourceRequest

/** A WebView's request for [url], as a page's link asks for it. */
fun request(url: String): WebResourceRequest = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}
