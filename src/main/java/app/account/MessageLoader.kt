/*
 * Fetches up to 500 messages from the messages subcollection of inbox/{userId}, using the
 * session's ID token, and turns each returned id and fields pair into a Message.
 */
package app.account

internal class MessageLoader(
    private val userId: String,
    private val repository: MessageRepository,
) {
    /** Loads one conversation. */
    suspend fun load(): List<Message> {
        val docs = FirestoreClient.queryRecentDocuments(
            "inbox/$userId",
            "messages",
            false,
            MessageRepository.FETCH_LIMIT,
            repository.account.idToken(),
        )
        return docs.map { entry ->
            val fields = entry.second
            // fromAdmin is true only when the from field is exactly the string admin, so a missing
            // or other value gives false.
            Message(
                entry.first,
                FirestoreClient.getStringField("from", fields) == "admin",
                FirestoreClient.getStringField("name", fields),
                FirestoreClient.getStringField("text", fields),
                FirestoreClient.getStringField("quote", fields),
                FirestoreClient.getDateField("createdAt", fields),
            )
        }
    }
}
