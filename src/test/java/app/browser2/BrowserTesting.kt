package app.browser2

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import android.widget.TextView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

// The browser's tests drive it as the remote would: its bar buttons, its dialogs, the address box.

internal fun idle(ms: Long = 300) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

/** Waits (up to 15 s) for the browser's own threads, running the main looper meanwhile. */
internal fun until(what: String, done: () -> Boolean) {
    repeat(150) {
        idle(100)
        if (done()) return
        Thread.sleep(100)
    }
    throw AssertionError("timed out waiting for $what")
}

/** The browser as the main menu's Browser entry starts it. */
internal fun openBrowser(): BrowserActivity {
    val intent = Intent().setClassName("com.livetv.app", "com.livetv.app.CableBrowserActivity").putExtra("home", true)
    return Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get().also { idle() }
}

/** Presses the bar button named [label]. */
internal fun BrowserActivity.tap(label: String) {
    val button = (0 until bar.childCount).map { bar.getChildAt(it) }.first { it.contentDescription == label }
    button.performClick()
    idle()
}

/** Types [text] into the address box and presses Go. */
internal fun BrowserActivity.type(text: String) {
    address.setText(text)
    address.onEditorAction(EditorInfo.IME_ACTION_GO)
    idle()
}

internal fun BrowserActivity.loaded(): String? = shadowOf(web).lastLoadedUrl

/** The page given to the WebView as it reports it to its client: started, then finished (Robolectric loads none). */
internal fun BrowserActivity.pageLoads() {
    val url = loaded()!!
    shadowOf(web).webViewClient.onPageStarted(web, url, null)
    shadowOf(web).webViewClient.onPageFinished(web, url)
    idle()
}

internal fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

internal fun AlertDialog.items(): List<String> = shadowOf(this).items.map { it.toString() }

internal fun AlertDialog.pick(item: String) {
    val index = items().indexOf(item)
    require(index >= 0) { "no \"$item\" in ${items()}" }
    shadowOf(this).clickOnItem(index)
    idle()
}

internal fun AlertDialog.press(which: Int) {
    getButton(which).performClick()
    idle()
}

/** The texts of the views under [view] that show. */
internal fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** A request of the page in the WebView, as it hands one to its client. */
internal fun request(url: String, mainFrame: Boolean = true, gesture: Boolean = false): WebResourceRequest = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame(): Boolean = mainFrame
    override fun isRedirect(): Boolean = false
    override fun hasGesture(): Boolean = gesture
    override fun getMethod(): String = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}
