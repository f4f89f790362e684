/*
 * Lists up to 1000 user documents ordered by lastOpened, and builds a User from each id, name and
 * email.
 */
package app.account

internal class UserLoader(private val repository: MessageRepository) {
    /** Loads up to [MessageRepository.USER_LIMIT] users, ordered by `lastOpened`. */
    suspend fun load(): List<User> {
        val docs = FirestoreClient.queryDocuments("", "users", true, MessageRepository.USER_LIMIT, repository.account.idToken(), "lastOpened")
        return docs.map { entry ->
            val fields = entry.second
            // A missing or blank name becomes DEFAULT_NAME, and a missing email becomes an empty
            // string.
            var name = fields.optJSONObject("name")?.optString("stringValue") ?: ""
            if (name.isBlank()) {
                name = MessageRepository.DEFAULT_NAME
            }
            User(entry.first, name, fields.optJSONObject("email")?.optString("stringValue") ?: "")
        }
    }
}
