/*
 * Drives web tiles, web screens, link handling and the news reader through their composables and
 * WebView clients under Robolectric. Here shadow WebViews record loaded URLs, clients and destroy
 * calls, but they render nothing. Each UI test builds its content with show, which creates a
 * ComponentActivity, sets the composable and idles the main looper. press sends a key down and up
 * through the activity and then idles again. Page events such as a finished load or a dead
 * renderer are delivered by calling the client's callbacks directly, and the assertions read back
 * the shared MutableState objects and the shadows.
 */
package app.ui2

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.screenTexts
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.ContentItem
import app.feed.Channel
import app.web.WebViewState
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Web tiles, web screens and the news reader as their composables show them; no engine runs the pages here. */
@RunWith(RobolectricTestRunner::class)
class WebPagesRobolectricTest {
    /**
     * Advances the paused main looper by 300 ms of virtual time, running posted work and any
     * recomposition due within it. Every state change below is followed by this before the screen
     * is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun show(content: @Composable () -> Unit): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also {
            it.setContent(content = content)
            // Lets the first composition and its effects run, so the returned activity already
            // shows the content and any WebView it creates.
            idle()
        }

    private fun ComponentActivity.press(code: Int) {
        // Down and up carry the same uptime stamp, as one press. The idle after them lets focus
        // moves and recomposition settle before the caller asserts.
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    /**
     * Passed to onRenderProcessGone as the renderer's exit detail: it reports a crash with
     * priority 0.
     */
    private val gone = object : RenderProcessGoneDetail() {
        override fun didCrash() = true
        override fun rendererPriorityAtExit() = 0
    }

    @Test
    fun aWebTileShowsItsPageTheHintOnceLoadedAndOpensFullScreen() {
        val item = ContentItem("Harbour camera", "https://cams.example/harbour", overlay = "Live")
        val loaded = mutableStateOf(false)
        val state = WebViewState(item.url, loaded)
        var opened: Any? = null
        // loaded is handed to WebViewState and to the tile as well, so the client setting it at
        // page end is what swaps the title for the hint below.
        val tile = PdfViewerContent(
            true, null, item, { opened = it }, mutableStateOf(false), state, null, mutableStateOf(null), loaded, mutableStateOf(null),
        )
        val activity = show { tile.invoke(Modifier.size(640.dp, 360.dp), currentComposer, 0) }
        // The tile stores its WebView in state.webView during the first composition, so the value
        // is set by the time show returns.
        val view = state.webView.value!!
        assertEquals(item.url, shadowOf(view).lastLoadedUrl)
        assertTrue(activity.screenTexts().toString(), "Harbour camera" in activity.screenTexts())
        // Before any page finishes, the title shows and the hint does not.
        assertFalse("Tap for full screen" in activity.screenTexts())

        // No engine loads the page, so the test calls the client's onPageFinished itself; after an
        // idle the tile recomposes with loaded set to true.
        shadowOf(view).webViewClient.onPageFinished(view, item.url)
        idle()
        assertTrue(loaded.value)
        assertTrue(activity.screenTexts().toString(), "Tap for full screen" in activity.screenTexts())
        assertTrue("Live" in activity.screenTexts())
        assertFalse("Harbour camera" in activity.screenTexts())

        // Down moves focus onto the tile, and center activates it, which passes the item to the
        // open callback.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertSame(item, opened)
    }

    @Test
    fun webTileClientsLoadOnlyWebPagesAndSurviveADeadRenderer() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val frame = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // Both kinds must load the URL, keep web links and survive a dead renderer. They differ
        // only in that kind 0 sets loaded when a page finishes and kind 1 sets failed when the
        // renderer dies.
        for (kind in 0..1) {
            val loaded = mutableStateOf(false)
            val webView = mutableStateOf<WebView?>(null)
            val failed = mutableStateOf(false)
            val view = WebViewFactory(kind, "https://tv.example/page", loaded, webView, failed).invoke(activity) as WebView
            frame.addView(view)
            assertSame(view, webView.value)
            assertEquals("https://tv.example/page", shadowOf(view).lastLoadedUrl)
            val client = shadowOf(view).webViewClient
            // false leaves https and http links to the WebView; true means the client took the
            // intent: and market: links itself instead of loading them.
            assertFalse(client.shouldOverrideUrlLoading(view, request("https://tv.example/other")))
            assertFalse(client.shouldOverrideUrlLoading(view, request("http://tv.example/other")))
            assertTrue(client.shouldOverrideUrlLoading(view, request("intent://scan/#Intent;end")))
            assertTrue(client.shouldOverrideUrlLoading(view, request("market://details?id=x")))
            client.onPageFinished(view, "https://tv.example/page")
            assertEquals(kind == 0, loaded.value)
            // A dead renderer: the view leaves the screen and the state, the app lives on.
            assertTrue(client.onRenderProcessGone(view, gone))
            assertNull(view.parent)
            assertTrue(shadowOf(view).wasDestroyCalled())
            assertNull(webView.value)
            // Only kind 1 records the dead renderer in failed.
            assertEquals(kind == 1, failed.value)
        }
        // Mode 1 tracks the load.
        val loading = mutableStateOf(false)
        // Built directly with loading as its first state, so onPageStarted can be checked without
        // a factory or a frame.
        val client = WebViewCallback(loading, mutableStateOf(null), mutableStateOf(false))
        client.onPageStarted(WebView(activity), "https://tv.example/page", null)
        assertTrue(loading.value)
    }

    @Test
    fun onTvAWebBlockIsLaidOverTheActivityAndLeavesWithIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // With the leanback feature declared, showWebContent puts its WebView into the activity's
        // content frame as a child view, where the test finds it.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val shown = mutableStateOf(true)
        activity.setContent {
            if (shown.value) showWebContent("https://tv.example/block?x=1", Modifier.size(400.dp, 300.dp), still = false)
        }
        idle()
        val frame = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // single fails if the frame holds no WebView or more than one.
        val view = (0 until frame.childCount).map { frame.getChildAt(it) }.filterIsInstance<WebView>().single()
        assertEquals("https://tv.example/block?x=1", shadowOf(view).lastLoadedUrl)
        // Dropping showWebContent from the composition must detach the view from the frame and
        // destroy it.
        shown.value = false
        idle()
        assertNull(view.parent)
        assertTrue(shadowOf(view).wasDestroyCalled())
    }

    @Test
    fun linksForOtherAppsOpenWithThemOrSaySoWhenNoneTakesThem() {
        var done = 0
        // For a non-web scheme, HandleUrl starts an ACTION_VIEW intent carrying the URL and then
        // calls its callback once.
        val activity = show { HandleUrl("bilibili://video/42") { done++ } }
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("bilibili://video/42", intent.dataString)
        assertEquals(1, done)

        // With checkActivities(true), starting an activity that nothing resolves throws, so the
        // second call takes the no-app path: a toast, and the callback still runs once.
        shadowOf(activity.application).checkActivities(true)
        show { HandleUrl("bilibili://video/43") { done++ } }
        assertEquals("Install the Bilibili app to watch this.", ShadowToast.getTextOfLatestToast())
        assertEquals(2, done)
    }

    @Test
    fun theNewsReaderShowsTheBundledPageAndItsListAndBackLeavesIt() {
        var closed = false
        val activity = show { CameraListScreen.ThemeWebViewDialog { closed = true } }
        // The page is shipped and takes the theme's colours from the CSS variables the dialog sets.
        val html = activity.assets.open("ui2_web/entry.html").reader().readText()
        listOf("var(--bg)", "var(--text)", "var(--accent)", "edition", "wv-hide-collected").forEach { assertTrue(it, html.contains(it)) }
        // With no page to go back to, Back leaves the reader.
        activity.press(KeyEvent.KEYCODE_BACK)
        assertTrue(closed)

        // The news list: "All" while no query is typed, then each channel.
        val channels = arrayListOf(Channel("World", "https://content.example/world"), Channel("Sport", "https://content.example/sport"))
        val query = mutableStateOf("")
        val list = show {
            LazyColumn { NewsListContent(query, mutableStateOf(false), channels, listOf(Channel("Top", "https://content.example/top")), true).invoke(this) }
        }
        // All comes first, then the separate list's Top, then the channels in their list order.
        assertEquals(listOf("All", "Top", "World", "Sport"), list.screenTexts())
        // With a query typed, All and Top drop out and only the matching channels should remain.
        query.value = "spo"
        // A frame first: the scene's own frames may not have picked the query up yet.
        list.screenTexts()
        idle()
        assertEquals(listOf("World", "Sport"), list.screenTexts())
    }
}
