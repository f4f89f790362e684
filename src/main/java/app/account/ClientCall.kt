package app.account

import kotlinx.coroutines.CoroutineScope

/**
 * The request that SendPostCoroutine runs for a new post: [text] becomes a new document of
 * [collection] ("posts"), or with [parentId] a reply in that post's "replies". The writer's uid
 * and name come with the token (FirestoreClient.addDocument). Returns the new document's id.
 */
class ClientCall(
    private val parentId: String?,
    private val collection: String,
    private val text: String,
    private val repository: PostRepository,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val path = if (parentId == null) collection else "$collection/$parentId/replies"
        return FirestoreClient.addDocument(path, mapOf("text" to text), repository.account.idToken())
    }
}
