package app.ui2

import android.content.Context
import android.widget.Toast
import app.account.AccountSession
import app.account.FirestoreClient
import app.account.MessageRepository
import app.feed.Cam

/**
 * Sends what the viewer wrote in the webcams screen's SendDialog to the team, through
 * MessageRepository as the viewer's message: about [cam] (the selected one), or a cam to add when
 * there is none. A toast says how it went; without an account it asks to sign in first.
 */
suspend fun sendCamReport(context: Context, cam: Cam?, text: String) {
    val session = AccountSession.get(context)
    val user = session.user.value
    val result = if (user == null) {
        "Please sign in first (Settings, Account)."
    } else {
        runCatching {
            val about = cam?.let { "Webcam: ${it.name} (${it.id}, video ${it.youtube})" } ?: "Webcam suggestion"
            MessageRepository(session).sendMessage(user.uid, about + "\n" + text, user.name, "", user.email)
            "Sent. Thank you!"
        }.getOrElse { FirestoreClient.toAuthErrorMessage(it.message) }
    }
    Toast.makeText(context, result, Toast.LENGTH_LONG).show()
}
