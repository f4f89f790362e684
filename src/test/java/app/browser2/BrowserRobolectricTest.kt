package app.browser2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.widget.EditText
import app.activity.helpers.MainMenuAction
import com.livetv.app.MainActivity
import org.json.JSONArray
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
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class BrowserRobolectricTest {

    @Test
    fun theMenusBrowserEntryOpensTheStartPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainMenuAction(main, 11).invoke()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("com.livetv.app.CableBrowserActivity", intent.component!!.className)
        assertTrue(intent.getBooleanExtra("home", false))
        assertEquals(BrowserActivity::class.java.name, main.packageManager.getActivityInfo(intent.component!!, 0).targetActivity)

        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        idle()
        assertTrue(browser.isOnStartPage())
        assertNull(browser.loaded())
        assertEquals("Search or type a website", browser.address.hint)
        assertTrue(texts(browser.start!!).containsAll(listOf("YouTube", "Your sites", "Press ★ on a page to keep it here.")))
        assertTrue(browser.start!!.findViewWithTag<View>("video:0").isFocused)
    }

    @Test
    fun anAddressLoadsOverHttpsASearchGoesToTheEngineAndAnEmptyBoxToNothing() {
        val b = openBrowser()
        b.type("  ")
        assertNull(b.loaded())
        assertTrue(b.isOnStartPage())

        b.type("example.org")
        assertEquals("https://example.org", b.loaded())
        assertFalse(b.isOnStartPage())
        b.type("http://example.org/news")
        assertEquals("https://example.org/news", b.loaded())
        b.type("weather in lahore")
        assertEquals("https://www.google.com/search?q=weather%20in%20lahore", b.loaded())

        b.tap("Menu")
        dialog().pick("⚙  Settings")
        dialog().pick("Search with")
        dialog().pick("Bing")
        b.type("weather in lahore")
        assertEquals("https://www.bing.com/search?q=weather%20in%20lahore", b.loaded())
        assertEquals(1, b.getSharedPreferences("browser", 0).getInt("engine", 0))
    }

    @Test
    fun aSpokenAddressIsLoaded() {
        val b = openBrowser()
        b.address.performClick()
        dialog().pick("🎤  Speak")
        val asked = shadowOf(b).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        shadowOf(b).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("wikipedia.org")))
        assertEquals("https://wikipedia.org", b.loaded())
    }

    @Test
    fun theStarSavesASiteOnTheStartPageAndALongPressRemovesIt() {
        val b = openBrowser()
        b.tap("Save this site on the start page")
        assertEquals("Open a page first", ShadowToast.getTextOfLatestToast())
        b.type("example.org")
        b.tap("Save this site on the start page")
        b.tap("Start page")
        val tile = b.start!!.findViewsWithText("https://example.org")
        tile.performClick()
        assertEquals("https://example.org", b.loaded())

        b.tap("Start page")
        b.start!!.findViewsWithText("https://example.org").performLongClick()
        assertEquals("Remove \"https://example.org\" from your start page?", shadowOf(dialog()).title)
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("[]", b.getSharedPreferences("browser", 0).getString("sites", null))
        assertTrue(texts(b.start!!).contains("Press ★ on a page to keep it here."))
    }

    @Test
    fun tabsKeepTheirPagesAndTheHistoryListsThePagesVisited() {
        val b = openBrowser()
        b.type("example.org")
        b.pageLoads()
        val first = b.web
        b.tap("Menu")
        dialog().pick("➕  New tab")
        assertEquals(2, b.tabs.size)
        assertTrue(b.isOnStartPage())
        assertEquals("⧉ 2", b.tabsButton.text.toString())
        b.type("example.com")
        b.pageLoads()

        b.tap("Tabs")
        assertEquals(listOf("   https://example.org", "▶ https://example.com", "➕  New tab"), dialog().items())
        dialog().pick("   https://example.org")
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertSame(first, b.web)
        assertEquals("https://example.org", b.address.text.toString())

        b.tap("Menu")
        dialog().pick("🕘  History")
        assertEquals(listOf("https://example.com", "https://example.org"), dialog().items())
        dialog().pick("https://example.com")
        assertEquals("https://example.com", b.loaded())

        b.tap("Tabs")
        dialog().pick("▶ https://example.com")
        dialog().press(DialogInterface.BUTTON_NEUTRAL)
        assertEquals(1, b.tabs.size)
        assertTrue(shadowOf(first).wasDestroyCalled())
        // The tab left is shown in its place.
        assertEquals(View.VISIBLE, b.tabs.single().visibility)
    }

    @Test
    fun privateModeKeepsNoHistoryAndLeavingItClearsWhatThePagesLeft() {
        val b = openBrowser()
        b.tap("Private mode")
        assertTrue(b.incognito)
        b.type("example.org")
        b.pageLoads()
        CookieManager.getInstance().setCookie("https://example.org", "seen=1")
        assertNull(b.getSharedPreferences("browser", 0).getString("history", null))

        b.tap("Private mode")
        assertFalse(b.incognito)
        assertNull(CookieManager.getInstance().getCookie("https://example.org"))
        assertTrue(shadowOf(b.web).wasClearHistoryCalled())
        b.pageLoads()
        assertEquals(1, JSONArray(b.getSharedPreferences("browser", 0).getString("history", null)).length())
    }

    @Test
    fun theMenuFindsTranslatesSizesTextAndSwitchesLayoutAndPointer() {
        val b = openBrowser()
        b.type("example.org")
        b.pageLoads()

        b.tap("Menu")
        dialog().pick("🔍  Find in page")
        (shadowOf(dialog()).view as EditText).setText("news")
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Find: news", shadowOf(dialog()).title)
        // What the WebView reports back: the first of 3 marks.
        val finder = ReflectionHelpers.getField<Any>(ReflectionHelpers.getField<Any>(b.web, "mFindListener"), "mUserFindListener")
        (finder as android.webkit.WebView.FindListener).onFindResultReceived(0, 3, true)
        assertEquals("\"news\"  1 of 3", b.osd.text.toString())

        b.tap("Menu")
        dialog().pick("🌐  Translate this page")
        dialog().pick("Urdu")
        assertEquals("https://translate.google.com/translate?sl=auto&tl=ur&u=https%3A%2F%2Fexample.org", b.loaded())

        b.tap("Menu")
        dialog().pick("A+  Bigger text")
        assertEquals(115, b.web.settings.textZoom)
        assertEquals(115, openBrowser().web.settings.textZoom)

        b.tap("Menu")
        dialog().pick("🖥  Computer layout for this site")
        assertTrue(b.web.settings.userAgentString.contains("X11"))
        assertEquals(1, shadowOf(b.web).reloadInvocations)
        b.tap("Menu")
        assertTrue(dialog().items().contains("📱  Phone layout for this site"))

        dialog().pick("⇥  Jump from link to link")
        assertFalse(b.pointerMode)
        assertEquals(View.GONE, b.cursor.visibility)
        assertFalse(b.getSharedPreferences("browser", 0).getBoolean("pointer", true))
    }

    @Test
    fun theRemoteMovesThePointerAndUpAtTheTopOfThePageReachesTheBar() {
        val b = openBrowser()
        b.type("example.org")
        assertEquals(View.VISIBLE, b.cursor.visibility)
        val x = b.cursorX
        b.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(x + b.dp(24), b.cursorX)
        repeat(10) { if (!b.address.isFocused) b.key(KeyEvent.KEYCODE_DPAD_UP) }
        assertTrue(b.address.isFocused)
        assertTrue(b.cursorY > 0f)
    }

    @Test
    fun thePageIsReadAloudAndATvWithoutAVoiceIsTold() {
        val b = openBrowser()
        b.type("example.org")
        b.tap("Read this page aloud")
        shadowOf(b.web).lastEvaluatedJavascriptCallback.onReceiveValue("\"Salaam. Welcome to the page.\"")
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        idle()
        assertEquals(listOf("Salaam. Welcome to the page."), shadowOf(tts).spokenTextList)
        assertEquals("Reading aloud. Press ■ to stop.", ShadowToast.getTextOfLatestToast())
        // The engine said it all, so 🔊 reads again.
        assertFalse(b.reading)
        assertEquals("🔊", b.readButton.text.toString())

        val other = openBrowser()
        other.type("example.org")
        other.tap("Read this page aloud")
        shadowOf(other.web).lastEvaluatedJavascriptCallback.onReceiveValue("\"Salaam.\"")
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.ERROR)
        idle()
        assertEquals("This TV has no reading voice. Install Google's Speech Services from AppHub or Play.", ShadowToast.getTextOfLatestToast())
        other.tap("Read this page aloud")
        shadowOf(other.web).lastEvaluatedJavascriptCallback.onReceiveValue("\"  \"")
        assertEquals("There's no text to read on this page.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPageVideoFillsTheScreenTheArrowsSkipAndBackLeaves() {
        val b = openBrowser()
        b.type("example.org")
        b.tap("Video full screen")
        shadowOf(b.web).lastEvaluatedJavascriptCallback.onReceiveValue("\"none\"")
        assertEquals("No video on this page yet. Start the video, then press ⛶.", ShadowToast.getTextOfLatestToast())

        b.tap("Video full screen")
        shadowOf(b.web).lastEvaluatedJavascriptCallback.onReceiveValue("\"ok\"")
        assertTrue(b.fullscreenVideo)
        assertEquals(View.GONE, b.bar.visibility)
        b.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(shadowOf(b.web).lastEvaluatedJavascript.contains("v.currentTime+(-10)"))
        assertEquals("⏪ 10 s", b.osd.text.toString())
        b.key(KeyEvent.KEYCODE_BACK)
        assertFalse(b.fullscreenVideo)
        assertEquals(View.VISIBLE, b.bar.visibility)
        assertFalse(b.isFinishing)
    }

    @Test
    fun clearingBrowsingDataDeletesHistoryCookiesAndCaches() {
        val b = openBrowser()
        b.type("example.org")
        b.pageLoads()
        CookieManager.getInstance().setCookie("https://example.org", "seen=1")
        b.tap("Menu")
        dialog().pick("⚙  Settings")
        dialog().pick("Clear browsing data")
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertNull(b.getSharedPreferences("browser", 0).getString("history", null))
        assertNull(CookieManager.getInstance().getCookie("https://example.org"))
        assertTrue(shadowOf(b.web).wasClearCacheCalled())
    }

    @Test
    fun backGoesToTheStartPageThenClosesTheBrowser() {
        val b = openBrowser()
        b.type("example.org")
        b.key(KeyEvent.KEYCODE_BACK)
        assertTrue(b.isOnStartPage())
        b.key(KeyEvent.KEYCODE_BACK)
        assertTrue(b.isFinishing)
    }

    private fun View.findViewsWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.single()
    }

    private fun BrowserActivity.key(code: Int) {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        idle()
    }
}
