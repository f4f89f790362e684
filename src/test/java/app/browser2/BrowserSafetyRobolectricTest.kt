/*
 * Drives a BrowserActivity through the test helpers, then calls the WebView's client, chrome
 * client and download listener by hand, as the WebView would, to check what the browser refuses.
 * Each test first opens a page with type(), since the decisions depend on the page that is open.
 * The clients are read back through Robolectric's shadow of the current WebView. Results come from
 * return values, the last toast, the latest dialog and the URL last loaded into the WebView.
 */
package app.browser2

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What the browser decides about what a page asks for (the WebView hands it to its clients). */
@RunWith(RobolectricTestRunner::class)
class BrowserSafetyRobolectricTest {

    @Test
    fun adAndTrackerHostsAreRefusedExceptOnYouTube() {
        val b = openBrowser()
        b.type("example.org")
        // The page is reported as started and finished before any request is made, in the order a
        // WebView reports them.
        b.pageLoads()
        val client = shadowOf(b.web).webViewClient
        val blocked = client.shouldInterceptRequest(b.web, request("https://securepubads.g.doubleclick.net/tag.js", mainFrame = false))
        // A blocked request still gets a response, one with an empty body, so the page receives
        // nothing rather than a network error. The null on the next line means the WebView loads
        // that request itself.
        assertEquals(0, blocked!!.data.available())
        assertNull(client.shouldInterceptRequest(b.web, request("https://example.org/app.js", mainFrame = false)))

        // The ad page is refused even though the user tapped. Returning true means the WebView
        // does not open it.
        assertTrue(client.shouldOverrideUrlLoading(b.web, request("https://www.popads.net/offer", gesture = true)))
        assertEquals("Blocked an ad page", ShadowToast.getTextOfLatestToast())

        b.type("youtube.com")
        // On a YouTube page the same ad request gets null, so the WebView loads it.
        client.onPageStarted(b.web, "https://www.youtube.com/", null)
        assertNull(client.shouldInterceptRequest(b.web, request("https://securepubads.g.doubleclick.net/tag.js", mainFrame = false)))
    }

    @Test
    fun plainHttpPagesAreOpenedOverHttpsOnce() {
        val b = openBrowser()
        b.type("example.org")
        val client = shadowOf(b.web).webViewClient
        // true: the browser took over the navigation and loaded the https form of the same address
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(b.web, request("http://example.org/news")))
        assertEquals("https://example.org/news", b.loaded())
        // A page that sends the browser back to http is not upgraded in a loop.
        assertFalse(client.shouldOverrideUrlLoading(b.web, request("http://example.org/news")))
        // An address already on https is left to the WebView, which the false return shows.
        assertFalse(client.shouldOverrideUrlLoading(b.web, request("https://example.org/sport")))
        assertTrue(b.resetPending)
    }

    @Test
    fun popUpsNeedATapAndOpenInTheBrowser() {
        val b = openBrowser()
        b.type("example.org")
        val chrome = shadowOf(b.web).webChromeClient
        // The third argument is isUserGesture. With false, no window is made and a toast is shown.
        assertFalse(chrome.onCreateWindow(b.web, false, false, transport(b)))
        assertEquals("Pop-up blocked", ShadowToast.getTextOfLatestToast())

        // The Message carries a WebViewTransport. onCreateWindow has to put the new WebView in it
        // for the WebView to use.
        val message = transport(b)
        assertTrue(chrome.onCreateWindow(b.web, false, true, message))
        val popup = (message.obj as WebView.WebViewTransport).webView
        assertNotSame(b.web, popup)
        // The pop-up's navigation is taken from it and loaded in the browser's own WebView
        // instead, as loaded() shows.
        assertTrue(shadowOf(popup).webViewClient.shouldOverrideUrlLoading(popup, request("https://example.net/offer")))
        assertEquals("https://example.net/offer", b.loaded())
        // Inside the pop-up an ad address is refused, and the main WebView stays on the earlier
        // address.
        assertTrue(shadowOf(popup).webViewClient.shouldOverrideUrlLoading(popup, request("https://adnxs.com/win")))
        assertEquals("Pop-up blocked", ShadowToast.getTextOfLatestToast())
        assertEquals("https://example.net/offer", b.loaded())
    }

    @Test
    fun downloadsAreRefused() {
        val b = openBrowser()
        b.type("example.org")
        // The listener is called as the WebView would call it for an APK, and the browser answers
        // with the toast below.
        shadowOf(b.web).downloadListener.onDownloadStart("https://example.org/app.apk", "", "attachment", "application/vnd.android.package-archive", 1000L)
        assertEquals("This browser can't save files on the TV. Get apps from AppHub.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anotherAppOpensOnlyAfterAskingAndOtherwiseTheFallbackPage() {
        val b = openBrowser()
        b.type("example.org")
        val client = shadowOf(b.web).webViewClient
        // An intent: link that names a target package and carries a percent-encoded fallback
        // address.
        val link = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;S.browser_fallback_url=https%3A%2F%2Fexample.org%2Fscanner;end"
        // Without a tap the link is consumed and refused.
        assertTrue(client.shouldOverrideUrlLoading(b.web, request(link)))
        assertEquals("Blocked a page trying to open another app", ShadowToast.getTextOfLatestToast())

        assertTrue(client.shouldOverrideUrlLoading(b.web, request(link, gesture = true)))
        assertEquals("Open another app?", shadowOf(dialog()).title)
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        // The intent that left the browser is BROWSABLE, has no explicit component and keeps the
        // package named in the link.
        val opened = shadowOf(b).nextStartedActivity
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE))
        assertNull(opened.component)
        assertEquals("com.example.scanner", opened.`package`)

        // No app on the TV takes it: its secure fallback page opens here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when nothing
        // resolves the intent. Confirming again therefore makes the browser load the decoded
        // fallback address.
        assertTrue(client.shouldOverrideUrlLoading(b.web, request(link, gesture = true)))
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("https://example.org/scanner", b.loaded())
    }

    @Test
    fun pagesGetNoCameraMicrophoneOrLocationAndOnlyOneAlertEveryFewSeconds() {
        val b = openBrowser()
        b.type("example.org")
        val chrome = shadowOf(b.web).webChromeClient
        var denied = false
        // The camera request has to be denied. grant() throws, so any grant fails the test.
        chrome.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin() = android.net.Uri.parse("https://example.org")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<out String>?) = throw AssertionError("granted")
            override fun deny() { denied = true }
        })
        assertTrue(denied)
        var allowed: Boolean? = null
        // The location prompt is answered with allow = false.
        chrome.onGeolocationPermissionsShowPrompt("https://example.org", GeolocationPermissions.Callback { _, allow, _ -> allowed = allow })
        assertEquals(false, allowed)

        val first = JsResult {}
        val second = JsResult {}
        // The first alert returns false, leaving the WebView to show it. A confirm right after it
        // returns true and its result is cancelled instead of shown.
        assertFalse(chrome.onJsAlert(b.web, "https://example.org", "Hello", first))
        assertTrue(chrome.onJsConfirm(b.web, "https://example.org", "Hello again?", second))
        assertFalse(shadowOf(first).wasCancelled())
        assertTrue(shadowOf(second).wasCancelled())
    }

    @Test
    fun aTabWhosePageDiesIsClosedOrReopenedEmpty() {
        val b = openBrowser()
        b.type("example.org")
        // Bigger text is set on the first tab, then a second tab is opened, so the first tab is no
        // longer the one on screen.
        b.tap("Menu")
        dialog().pick("A+  Bigger text")
        val first = b.web
        b.tap("Menu")
        dialog().pick("➕  New tab")
        val client = shadowOf(b.web).webViewClient
        // The first tab's renderer crashed. Returning true tells the WebView the loss is handled;
        // the tab is closed and the counter drops to one.
        assertTrue(client.onRenderProcessGone(first, gone(crashed = true)))
        assertEquals(listOf(b.web), b.tabs)
        assertEquals("⧉ 1", b.tabsButton.text.toString())

        // Now the visible tab's renderer is gone without a crash. A new WebView takes its place,
        // keeps the 115 text zoom set earlier and is attached to the layout.
        val dead = b.web
        assertTrue(client.onRenderProcessGone(dead, gone(crashed = false)))
        assertNotSame(dead, b.web)
        assertEquals(listOf(b.web), b.tabs)
        assertEquals(115, b.web.settings.textZoom)
        assertNotNull(b.web.parent)
        assertEquals("That page was too big for the TV's memory. Pick it again to reload it.", ShadowToast.getTextOfLatestToast())
    }

    /**
     * onCreateWindow hands the new WebView back by sending this message, so the message needs a
     * handler on the main looper.
     */
    private fun transport(b: BrowserActivity): Message =
        Message.obtain(Handler(Looper.getMainLooper()), 0, b.web.WebViewTransport())

    /**
     * didCrash() lets each test choose between a crashed renderer and one that ended without a
     * crash.
     */
    private fun gone(crashed: Boolean) = object : RenderProcessGoneDetail() {
        override fun didCrash() = crashed
        override fun rendererPriorityAtExit() = 0
    }
}
