/*
 * Turns down every WebView download by showing a long toast message, and nothing is saved.
 */
package app.browser2

import android.webkit.DownloadListener
import android.webkit.WebView
import android.widget.Toast

internal class DownloadBlocker(val browser: BrowserActivity, val webView: WebView) : DownloadListener {

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        Toast.makeText(webView.context, "This browser can't save files on the TV. Get apps from AppHub.", 1).show()
    }

}
