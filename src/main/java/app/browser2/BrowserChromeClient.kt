/*
 * Connects the page's WebView to the browser activity's screen. JavaScript alerts and confirms go
 * through a shared throttle, leave-page prompts are accepted at once, and full-screen video is
 * shown over the root layout while the cursor is hidden. Location and other permission requests
 * are denied. New windows open only after a user gesture, as bare popup WebViews handed back
 * through the WebView transport message.
 */
package app.browser2

import android.os.Message
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast

internal class BrowserChromeClient(val browser: BrowserActivity, val webView: WebView) : WebChromeClient() {

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // The throttle's Boolean is returned as is; by WebChromeClient rules, true means the
        // client handles the dialog and WebView shows none of its own.
        return BrowserActivity.throttleJsDialog(browser, result)
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return BrowserActivity.throttleJsDialog(browser, result)
    }

    override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // Confirming at once lets pages unload without asking the user to stay.
        result.confirm()
        return true
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second custom view first goes through the normal hide path, so the old view is removed
        // and its callback is told before it is replaced.
        if (browser.customView != null) {
            onHideCustomView()
        }
        browser.customView = view
        browser.customViewCallback = callback
        // -1 is MATCH_PARENT in both directions, so the video covers the whole root layout.
        browser.root.addView(view, FrameLayout.LayoutParams(-1, -1))
        browser.cursor.visibility = View.GONE
    }

    override fun onHideCustomView() {
        val v = browser.customView
        if (v != null) {
            val l = browser.root
            // Removal happens before the callback is told, and both fields are cleared even when
            // one is already null, so a repeated hide does nothing harmful.
            l.removeView(v)
        }
        browser.customView = null
        val w = browser.customViewCallback
        if (w != null) {
            w.onCustomViewHidden()
        }
        browser.customViewCallback = null
        // The cursor was hidden unconditionally on show; the activity decides here whether it
        // comes back.
        browser.updateCursorVisibility()
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        // Denies the origin and passes false for retain, so the answer is not remembered and the
        // page may ask again.
        callback.invoke(origin, false, false)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        request.deny()
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // Windows the page opens without a user gesture are refused; returning false tells WebView
        // that no window was created.
        if (!isUserGesture) {
            Toast.makeText(webView.context, "Pop-up blocked", Toast.LENGTH_SHORT).show()
            return false
        }
        val popup = WebView(webView.context)
        // The popup gets its own client of kind 1, which still holds the main WebView.
        popup.webViewClient = BrowserWebViewClient(browser, webView, 1)
        val obj = resultMsg.obj
        (obj as WebView.WebViewTransport).webView = popup
        // The popup is only attached to the request once the transport message is sent back.
        resultMsg.sendToTarget()
        return true
    }

}
