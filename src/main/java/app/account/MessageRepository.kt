package app.account

import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads and writes the conversations between users and the administrator.
 * Requests run on the IO dispatcher.
 */
class MessageRepository internal constructor(internal val account: AccountSession) {

    /**
     * Sends [text] to the conversation of [userId], and notes it in the conversation's inbox
     * document for the other side: the last message, who wrote it, when, and their unread flag.
     */
    suspend fun sendMessage(userId: String, text: String, name: String = "", quote: String = "", email: String = "") {
        withContext(Dispatchers.IO) {
            // The optional fields default to empty strings, so every message document is written
            // with all four keys.
            FirestoreClient.addDocument(
                "inbox/$userId/messages",
                mapOf("text" to text, "name" to name, "quote" to quote, "email" to email),
                account.idToken(),
            )
            val admin = account.isAdmin()
            val inbox = mutableMapOf<String, Any?>("lastMessage" to text, "lastFrom" to if (admin) "admin" else "user", "updatedAt" to Date())
            if (admin) inbox["userUnread"] = true else inbox += mapOf("adminUnread" to true, "name" to name.ifBlank { account.user.value?.name.orEmpty() })
            FirestoreClient.patchDocument(FirestoreClient.documentUrl("inbox/$userId"), inbox, account.idToken())
        }
    }

    companion object {
        /**
         * Loads request at most 500 messages per conversation and 1000 users per list.
         */
        const val FETCH_LIMIT = 500
        const val USER_LIMIT = 1000

        /** The display name used for users without one. */
        const val DEFAULT_NAME = "Example Media viewer"
    }
}
