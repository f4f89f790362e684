package app.ui2

import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.screenTexts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.activity.helpers.MainMenuAction
import com.livetv.app.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** World Radio from the main menu; its page is run by no engine here, so the test drives the TV bridge. */
@RunWith(RobolectricTestRunner::class)
class WorldRadioRobolectricTest {
    @Before
    fun server() = StandInServer.start()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            idle()
            Thread.sleep(20)
        }
        error("timed out waiting for $what")
    }

    private fun mainScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(activity, 27).invoke() // the splash's onDone
        idle()
        return activity
    }

    /** The radio's WebView as its screen makes it: the bundled page, the TV bridge, the theme script. */
    private fun radioView(activity: MainActivity, close: MutableState<() -> Unit>, webView: MutableState<WebView?>) =
        (ScreenContentLambda4(true, close, "setTheme()", webView).invoke(activity) as WebView).also {
            // In the window, as on the TV, so that what is posted to the view runs.
            activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(it)
        }

    @Test
    fun radioOpensFromTheMenuAndItsBridgeFetchesStationsFromRadioBrowserOnly() {
        val activity = mainScreen()
        MainMenuAction(activity, 9).invoke()
        idle()
        assertTrue(activity.radioVisible.value)
        assertTrue(activity.screenTexts().toString(), "World Radio" in activity.screenTexts())

        val close = mutableStateOf<() -> Unit>({ MainMenuAction(activity, 22).invoke() })
        val webViewState = mutableStateOf<WebView?>(null)
        val view = radioView(activity, close, webViewState)
        val page = shadowOf(view)
        assertSame(view, webViewState.value)
        assertEquals("file:///android_asset/app/index.html", page.lastLoadedUrl)
        // Each finished page gets the theme script.
        page.webViewClient.onPageFinished(view, page.lastLoadedUrl)
        assertEquals("setTheme()", page.lastEvaluatedJavascript)

        val bridge = page.getJavascriptInterface("TV") as WebBridge
        assertTrue(bridge.isTv())
        assertEquals("World Radio", bridge.title())
        assertEquals("1.1", bridge.version()) // the installed version (TestLiveTvApp)
        assertTrue(bridge.feed("https://de1.api.radio-browser.info/json/stations/topclick/20", "top"))
        waitFor("the stations") { page.lastEvaluatedJavascript.startsWith("window.onFeed") }
        assertTrue(page.lastEvaluatedJavascript, page.lastEvaluatedJavascript.startsWith("window.onFeed && onFeed(\"top\", true, "))
        assertTrue(page.lastEvaluatedJavascript.contains("Example Jazz FM"))
        // A fetch that fails answers false with no body.
        assertTrue(bridge.feed("https://de1.api.radio-browser.info/json/stations/nowhere", "gone"))
        waitFor("the failure") { page.lastEvaluatedJavascript.contains("\"gone\"") }
        assertEquals("window.onFeed && onFeed(\"gone\", false, \"\")", page.lastEvaluatedJavascript)

        // quit() closes the screen.
        bridge.quit()
        idle()
        assertFalse(activity.radioVisible.value)
    }

    @Test
    fun theBridgeFetchesNothingButRadioBrowsersHttpsApi() {
        val activity = mainScreen()
        val bridge = shadowOf(radioView(activity, mutableStateOf({}), mutableStateOf(null))).getJavascriptInterface("TV") as WebBridge
        assertFalse(bridge.feed("https://example.com/json/stations", "a"))
        assertFalse(bridge.feed("http://de1.api.radio-browser.info/json/stations", "b"))
        assertFalse(bridge.feed("https://api.radio-browser.info.evil.example/json", "c"))
        assertFalse(bridge.feed("https://radio-browser.info/json", "d"))
        assertFalse(bridge.feed("not a url", "e"))
    }

    @Test
    fun backIsOfferedToThePageFirstAndThePageKeepsToItsAssets() {
        val activity = mainScreen()
        var closed = 0
        val close = mutableStateOf<() -> Unit>({ closed++ })
        val webViewState = mutableStateOf<WebView?>(null)
        val page = shadowOf(radioView(activity, close, webViewState))
        StateUpdater(webViewState, close, 3).invoke()
        assertEquals("window.kitBack ? kitBack() : false", page.lastEvaluatedJavascript)
        page.lastEvaluatedJavascriptCallback.onReceiveValue("true") // the page went back itself
        assertEquals(0, closed)
        StateUpdater(webViewState, close, 3).invoke()
        page.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        assertEquals(1, closed)
        // Without a WebView, Back closes at once.
        StateUpdater(mutableStateOf(null), close, 3).invoke()
        assertEquals(2, closed)

        // The station controls: step and toggle, each playing again or flipping the paused flag.
        val paused = mutableStateOf(true)
        StateUpdater(webViewState, paused, 9).invoke()
        assertEquals("step(1)", page.lastEvaluatedJavascript)
        assertFalse(paused.value)
        StateUpdater(webViewState, paused, 8).invoke()
        assertEquals("toggle()", page.lastEvaluatedJavascript)
        assertTrue(paused.value)

        // Navigation stays in the bundled assets.
        val client = page.webViewClient
        fun opens(url: String) = !client.shouldOverrideUrlLoading(webViewState.value!!, request(url))
        assertTrue(opens("file:///android_asset/app/stations.html"))
        assertFalse(opens("https://de1.api.radio-browser.info/"))
        // The bundled page is shipped and answers what the app calls on it.
        val html = activity.assets.open("app/index.html").reader().readText()
        listOf("TV.feed(", "window.onFeed", "function kitBack", "function step", "function toggle", "TV.quit()").forEach {
            assertTrue(it, html.contains(it))
        }
    }
}
