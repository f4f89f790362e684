/*
 * Drives the browser's Nexi assistant through its bar button and dialogs as a viewer would, with
 * StandInServer started before each test. Commands that are typed or spoken are parsed by
 * parseCommand and carried out on the WebView. Other phrases go out as questions. Answers, lesson
 * offers, videos and team replies arrive from the browser's own threads, so tests poll with
 * until() while the main looper runs. Results are read from the Nexi bubble, the latest dialog's
 * message and title, and the URL loaded last.
 */
package app.browser2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.VideoView
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Nexi, the browser's assistant: commands, answers, how-to videos and questions to the team. */
@RunWith(RobolectricTestRunner::class)
class NexiRobolectricTest {
    @Before
    fun server() = StandInServer.start()

    /** 🦉, Type to Nexi, the text, then OK on the keyboard. */
    private fun BrowserActivity.tell(text: String) {
        tap("Nexi")
        dialog().pick("⌨  Type to Nexi")
        val input = shadowOf(dialog()).view as EditText
        input.setText(text)
        // GO on the keyboard sends the phrase without the dialog's button, and the command runs
        // before idle() returns.
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
    }

    /** 🦉, Type to Nexi, the text, then Ask. */
    private fun BrowserActivity.ask(text: String) {
        tap("Nexi")
        dialog().pick("⌨  Type to Nexi")
        (shadowOf(dialog()).view as EditText).setText(text)
        // ask sends with the dialog's positive button instead of the keyboard. Callers then wait
        // with until(), because the answer comes later.
        dialog().press(DialogInterface.BUTTON_POSITIVE)
    }

    /**
     * null when the latest dialog has no message, which lets until() keep polling.
     */
    private fun message(): String? = shadowOf(dialog()).message?.toString()

    @Test
    fun nexiCarriesOutWhatHeIsToldOrSaid() {
        val b = openBrowser()
        b.tell("open YouTube")
        assertEquals("https://www.youtube.com", b.loaded())
        assertEquals("Opening YouTube…", b.nexiBubble.text.toString())
        b.tell("Full screen!")
        // Full screen runs as JavaScript evaluated in the page, not as a page load.
        assertTrue(shadowOf(b.web).lastEvaluatedJavascript.contains("data-ng-fs"))
        b.tell("search for cricket scores")
        // The query goes into the search address with the space encoded as %20.
        assertEquals("https://www.google.com/search?q=cricket%20scores", b.loaded())
        b.tell("go back")
        assertTrue(b.isOnStartPage())

        b.tap("Nexi")
        dialog().pick("🎤  Tell Nexi")
        // The microphone entry starts speech recognition with request code 42. The result is fed
        // back as the recognizer would send it, and its first phrase runs like a typed command.
        val asked = shadowOf(b).nextStartedActivityForResult
        assertEquals(42, asked.requestCode)
        shadowOf(b).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("open bilibili")))
        assertEquals("https://www.bilibili.tv", b.loaded())
    }

    @Test
    fun commandsAreToldApartFromQuestions() {
        val b = openBrowser()
        // Rewind 2 minutes becomes a seek of -120 seconds: 2 × 60, negative for backwards. A skip
        // with no amount seeks 10 seconds forward.
        assertEquals(Command("seek", "-120"), b.parseCommand("Rewind 2 minutes"))
        assertEquals(Command("seek", "10"), b.parseCommand("skip forward"))
        assertEquals(Command("open", "bbc.com"), b.parseCommand("go to bbc.com"))
        assertEquals("newtab", b.parseCommand("open new tab")?.kind)
        assertEquals(Command("find", "cricket"), b.parseCommand("find cricket"))
        assertEquals("guide", b.parseCommand("show me how to use tabs")?.kind)
        assertEquals("back", b.parseCommand("go back")?.kind)
        // A how-to question and a blank phrase both give null, so neither is treated as a command.
        assertNull(b.parseCommand("How do I save a site?"))
        assertNull(b.parseCommand("   "))

        // What is neither he offers to look up as a question.
        b.tell("bookmarks please")
        // A phrase that is neither a command nor a question is not dropped. Nexi asks first, and
        // yes sends it on as a question, which here is matched to a lesson.
        assertEquals("I don't know how to do \"bookmarks please\" yet. Shall I look it up as a question?", message())
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        until("the lesson") { message() == "I can show you how: Saving your sites." }
    }

    @Test
    fun aQuestionIsAnsweredFromTheSavedAnswers() {
        val b = openBrowser()
        b.ask("How do I go back to live TV?")
        until("the answer") { b.nexiBubble.text.toString() == "Press Back until the browser closes. The channels are on the main screen." }

        // An answer without a link appears in the bubble. One with a link comes as a dialog, whose
        // positive button opens the link.
        b.ask("where can I watch free films")
        until("the answer with its link") { message() == "YouTube and Tamasha on the start page have free films. Search there for the film's name." }
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("https://www.youtube.com", b.loaded())
    }

    @Test
    fun aHowToQuestionPlaysItsVideoAndAVideoThatFailsShowsTheSteps() {
        val b = openBrowser()
        // The test waits for the lesson list so that the question can be matched to a video.
        until("the list of videos") { b.lessonIds != null }
        b.ask("how do I make the text bigger")
        until("Nexi's offer") { message() == "I can show you how: Making the text bigger or smaller." }
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        val video = dialog()
        val player = shadowOf(video).view as VideoView
        // Accepting the offer plays the lesson's video in a dialog, and completion closes that
        // dialog.
        assertEquals("https://tv-portal.example/browser/videos/textsize.mp4", shadowOf(player).videoURIString)
        shadowOf(player).onCompletionListener.onCompletion(null)
        assertFalse(video.isShowing)

        b.ask("how do I make the text bigger")
        until("Nexi's offer") { message() == "I can show you how: Making the text bigger or smaller." }
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        val failing = shadowOf(dialog()).view as VideoView
        // The second time the video fails. onError returns true, the steps are shown as text under
        // the lesson's title, and textsize is removed from lessonIds.
        assertTrue(shadowOf(failing).onErrorListener.onError(null, 1, 0))
        assertEquals("Making the text bigger or smaller", shadowOf(dialog()).title)
        assertTrue(message()!!.startsWith("1. Open the menu with three dots and pick Bigger text."))
        assertFalse("textsize" in b.lessonIds!!)
    }

    @Test
    fun anUnknownQuestionGoesToTheTeamAndTheirAnswerComesBack() {
        val b = openBrowser()
        b.ask("does the browser remember passwords")
        // The question is sent in the background. loadNexiQuestions returns the ids of the
        // questions sent, and the single one is used below.
        until("the question sent") { b.loadNexiQuestions().isNotEmpty() }
        until("Nexi's notice") { b.nexiBubble.text.startsWith("I sent your question to our team.") }

        b.tap("Nexi")
        dialog().pick("💬  My questions")
        until("My questions") { shadowOf(dialog()).title == "💬 My questions" }
        // An unanswered question is shown with a waiting line under it.
        assertEquals("❓ does the browser remember passwords\n⏳ Our team is on it.", message())

        // The team's answer is written straight to the store. A second browser started afterwards
        // finds it and announces it in the bubble.
        teamAnswers(b.loadNexiQuestions().single(), "No. Sites ask you to sign in again after Clear browsing data.")
        val later = openBrowser()
        until("the team's answer") { later.nexiBubble.text.startsWith("Our team answered your question!") }
        later.tap("Nexi")
        dialog().pick("💬  My questions")
        until("My questions") { message()?.contains("🦉 No. Sites ask you") == true }
    }

    /** The team's answer, written on the question's document as their tool does. */
    private fun teamAnswers(id: String, answer: String) {
        // Only answer and status are in the update mask, so the rest of the question's document
        // stays as the browser wrote it.
        val url = "https://firestore.googleapis.com/v1/projects/your-project-id/databases/(default)/documents/assistantQuestions/" +
            id + "?updateMask.fieldPaths=answer&updateMask.fieldPaths=status"
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        // HttpURLConnection accepts no PATCH method, so the request goes as POST with the override
        // header.
        conn.setRequestProperty("X-HTTP-Method-Override", "PATCH")
        conn.doOutput = true
        // Each field uses the Firestore REST form, a value wrapped in stringValue, and status
        // becomes answered.
        val fields = JSONObject().put("answer", JSONObject().put("stringValue", answer)).put("status", JSONObject().put("stringValue", "answered"))
        conn.outputStream.use { it.write(JSONObject().put("fields", fields).toString().toByteArray()) }
        assertEquals(200, conn.responseCode)
    }
}
