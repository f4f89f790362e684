package app.ui2

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.livetv.app.WebChannelActivity

// The WebView pieces of WebScreens.kt.

/**
 * The WebView client of the web blocks ([kind] 1): web addresses stay in the view, other schemes
 * (intent:, market:, tel: ...) go to the app that handles them; each page shown is reported to
 * [onUrl]. When the page's renderer dies the block is left through [onBack].
 */
class ContentWebViewClient(
    private val kind: Int,
    private val onBack: (() -> Unit)?,
    private val onUrl: (String) -> Unit,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        val scheme = uri.scheme?.lowercase()
        if (scheme == "http" || scheme == "https") return false
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // Nothing handles it; the page stays as it is.
        }
        return true
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        onUrl(url)
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        onBack?.invoke()
        return true
    }
}

/**
 * The chrome client of the web blocks ([kind] 1): pages get no camera or microphone, and videos
 * show no grey poster before they start.
 */
class ContentChromeClient(private val kind: Int) : WebChromeClient() {

    override fun onPermissionRequest(request: PermissionRequest) {
        request.deny()
    }

    override fun getDefaultVideoPoster(): Bitmap? = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
}

/**
 * Touch on a web block: the WebView keeps the gesture (its parents don't take it over for their
 * own scrolling), and the view still gets the event.
 */
class WebTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            view.parent?.requestDisallowInterceptTouchEvent(true)
        }
        return false
    }
}

/** Opens [url] under [title] in the web channel screen; [loading] stays set until it is left. */
fun launchWebLoad(
    launcher: ActivityResultLauncher<Intent>,
    context: Context,
    url: String,
    title: String,
    loading: MutableState<Boolean>,
) {
    if (loading.value) return
    loading.value = true
    launcher.launch(
        Intent(context, WebChannelActivity::class.java)
            .putExtra("url", url)
            .putExtra("title", title)
    )
}
