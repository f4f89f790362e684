/*
 * Fills in the feedback dialog with remote keys, with the server started before the test. It then
 * reads the feedback collection back and checks the stored fields of the new message.
 */
package app.account

import android.view.KeyEvent
import androidx.compose.runtime.currentComposer
import app.ui2.TextInputDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class FeedbackRobolectricTest {
    @Before
    fun server() = StandInServer.start()

    @Test
    fun aSuggestionIsSentToTheTeam() {
        val host = DialogHost { onDismiss -> TextInputDialog(onDismiss, currentComposer, 0) }
        // Suggestion, Question, then the title and the message
        host.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        // Only lower-case letters and spaces, which DialogHost.type can press as keys.
        host.type("the guide")
        host.press(KeyEvent.KEYCODE_DPAD_DOWN)
        host.type("show two days ahead")
        // Past the name box and the email to Send, right of Cancel
        host.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        host.waitFor("the thanks") { "Thank you! We read every suggestion." in host.texts() }

        // Reads up to 50 recent feedback documents and picks the one holding this message, so
        // other documents already in the collection do not affect the check.
        val sent = runBlocking { FirestoreClient.queryRecentDocuments("", "feedback", false, 50, null) }
            .map { it.second }.first { FirestoreClient.getStringField("message", it) == "show two days ahead" }
        // The name and email boxes were left untouched, and they are stored as empty strings.
        assertEquals(listOf("Suggestion", "the guide", "", ""), listOf("subject", "title", "firstName", "email").map { FirestoreClient.getStringField(it, sent) })
    }
}
