package app.account

/** Clears the unread flag of one conversation by patching its inbox document. */
internal class InboxReadMarker(
    private val repository: MessageRepository,
    private val userId: String,
) {
    /** Marks the inbox as read when a user is signed in; failures are ignored. */
    suspend fun mark() {
        val account = repository.account
        // When no one is signed in, this returns without any request.
        val currentUser = account.user.value ?: return
        // An admin viewing another user's inbox clears adminUnread. The owner clears userUnread.
        val field = if (account.isAdmin() && userId != currentUser.uid) "adminUnread" else "userUnread"
        // A failed token fetch or patch is swallowed.
        runCatching {
            FirestoreClient.patchDocument(
                FirestoreClient.documentUrl("inbox/$userId"),
                mapOf(field to false),
                account.idToken(),
            )
        }
    }
}
