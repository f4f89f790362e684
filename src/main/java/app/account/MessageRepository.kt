package app.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads and writes the conversations between users and the administrator.
 * Requests run on the IO dispatcher.
 */
class MessageRepository internal constructor(internal val account: AccountSession) {

    /** Sends [text] to the conversation of [userId]. */
    suspend fun sendMessage(userId: String, text: String, name: String = "", quote: String = "", email: String = "") {
        withContext(Dispatchers.IO) {
            // The optional fields default to empty strings, so every message document is written
            // with all four keys.
            FirestoreClient.addDocument(
                "inbox/$userId/messages",
                mapOf("text" to text, "name" to name, "quote" to quote, "email" to email),
                account.idToken(),
            )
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
