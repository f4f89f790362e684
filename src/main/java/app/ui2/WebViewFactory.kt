/*
 * Creates a focusable WebView that loads url, with JavaScript and DOM storage enabled and media
 * playback waiting for a user gesture. Kind picks the client that reports page state through the
 * shared states.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.MutableState

internal class WebViewFactory(
    private val kind: Int,
    private val url: String,
    private val loadedState: MutableState<Boolean>,
    private val visibleState: MutableState<WebView?>,
    private val failedState: MutableState<Boolean>,
) : (Context)
    -> View {
    override fun invoke(ctx: Context): View = runCatching {
        WebView(ctx).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.mediaPlaybackRequiresUserGesture = true
            isFocusable = true
            isFocusableInTouchMode = true
            // Kind 0 uses PageWebViewClient; any other kind uses WebViewCallback, the only client
            // given failedState.
            webViewClient = if (kind == 0) {
                PageWebViewClient(0, loadedState, visibleState)
            } else {
                WebViewCallback(loadedState, visibleState, failedState)
            }
            loadUrl(this@WebViewFactory.url)
            requestFocus()
            // Publishes the live instance only after the load has been started.
            visibleState.value = this
        }
    }.getOrElse {
        // Any exception during creation sets failedState and returns an empty View, so the caller
        // still receives a view.
        failedState.value = true
        View(ctx)
    }
}
