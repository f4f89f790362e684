/*
 * Reads up to 200 replies of one post, using the session's ID token, and maps each through
 * PostRepository.toPost.
 */
package app.account

internal class PostRepliesLoader(
    private val postId: String,
    private val repository: PostRepository,
) {
    /** Loads the post's replies. */
    suspend fun load(): List<Post> {
        val path = "posts/$postId"
        val docs = FirestoreClient.queryRecentDocuments(path, "replies", false, PostRepository.REPLY_LIMIT, repository.account.idToken())
        return docs.map { repository.toPost(it) }
    }
}
