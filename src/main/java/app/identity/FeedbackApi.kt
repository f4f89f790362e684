package app.identity

import app.account.AccountSession
import app.account.FirestoreClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends the feedback form to the team. */
object FeedbackApi {
    /**
     * Stores [request] in the "feedback" collection, with the signed-in account's token when
     * there is one; throws when it can't be sent.
     */
    suspend fun send(session: AccountSession, request: FeedbackRequest) {
        val token = session.idToken()
        withContext(Dispatchers.IO) {
            FirestoreClient.addDocument(
                "feedback",
                mapOf(
                    "subject" to request.subject,
                    "title" to request.title,
                    "message" to request.message,
                    "firstName" to request.firstName,
                    "lastName" to request.lastName,
                    "email" to request.email,
                ),
                token,
            )
        }
    }
}
