/*
 * Exposes JavaScript interface methods to the page in a WebView. feed starts a TaskRunner thread
 * for an accepted URL, quit and exit call onExit, and isTv and version report device and package
 * values. Most of the other methods return fixed empty or false answers.
 */
package app.ui2

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.ui.ActionDispatcher
import java.net.URL

class WebBridge(
    private val context: Context,
    val webView: WebView,
    private val isTv: Boolean,
    private val onExit: ActionDispatcher
) {
    /** Only https hosts under the radio-browser API are fetched, on a background thread. */
    @JavascriptInterface fun feed(url: String, id: String): Boolean {
        // A URL that fails to parse returns false to the page instead of throwing.
        val parsed = runCatching { URL(url) }.getOrNull() ?: return false
        // An http URL returns false, as does an https one whose host has that suffix anywhere but
        // at the end.
        if (parsed.protocol != "https" || !parsed.host.endsWith(".api.radio-browser.info")) return false
        // Each accepted call starts its own thread and returns true at once, before any result
        // exists.
        Thread(TaskRunner(this, id, url, 0)).start()
        return true
    }

    @JavascriptInterface fun quit() = onExit()

    @JavascriptInterface fun isTv(): Boolean = isTv

    @JavascriptInterface fun title(): String = "World Radio"

    @JavascriptInterface fun appId(): String = "worldradio"

    /**
     * Returns an empty string if the package lookup throws or versionName is null.
     */
    @JavascriptInterface fun version(): String {
        return runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: ""
    }

    @JavascriptInterface fun qr(text: String): String = ""

    @JavascriptInterface fun board(): String = "{}"

    @JavascriptInterface fun saveBoard(json: String) = Unit

    @JavascriptInterface fun files(kind: String): String = "[]"

    @JavascriptInterface fun deleteFile(kind: String, name: String): Boolean = false

    /**
     * Same as quit: both call onExit.
     */
    @JavascriptInterface fun exit() = onExit()

    /** No phone link details are provided. */
    @JavascriptInterface fun phoneLink(): String = "{}"

    /** No local network addresses are exposed to the site. */
    @JavascriptInterface fun network(): String = "{}"

    // Text-to-speech is not available.
    @JavascriptInterface fun hasVoice(lang: String): Boolean = false

    @JavascriptInterface fun speak(text: String, lang: String): Boolean = false

    @JavascriptInterface fun stopSpeaking() = Unit
}
