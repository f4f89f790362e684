package app.account

internal class MessageLoader(
    private val userId: String,
    private val repository: MessageRepository,
) {
    /** Loads one conversation. */
    suspend fun load(): List<Message> {
        // Requests at most FETCH_LIMIT (500) messages from this user's inbox.
        val docs = FireBaseClient.queryRecentDocuments(
            "inbox/$userId",
            "messages",
            false,
            MessageRepository.FETCH_LIMIT,
            repository.account.idToken(),
        )
        return docs.map { entry ->
            val fields = entry.second
            Message(
                entry.first,
                FireBaseClient.getStringField("from", fields) == "admin",
                FireBaseClient.getStringField("name", fields),
                FireBaseClient.getStringField("text", fields),
                FireBaseClient.getStringField("quote", fields),
                FireBaseClient.getDateField("createdAt", fields),
            )
        }
    }
}
