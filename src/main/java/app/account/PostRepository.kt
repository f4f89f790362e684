package app.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Reads and writes posts and their replies. Requests run on the IO dispatcher. */
class PostRepository internal constructor(internal val account: AccountSession) {

    /** Sends [text] to the replies collection of the post [postId]. */
    suspend fun fetchReplies(postId: String, text: String): Any? {
        val path = "posts/$postId/replies"
        // Moves the network call off the caller's dispatcher, so calling this does not block the
        // calling thread.
        return withContext(Dispatchers.IO) {
            FirestoreClient.addDocument(path, mapOf("text" to text), account.idToken())
        }
    }

    /** The replies of the post [postId], newest first. */
    suspend fun loadReplies(postId: String): List<Post> =
        withContext(Dispatchers.IO) { PostRepliesLoader(postId, this@PostRepository).load() }

    /** The newest posts, at most [REPLY_LIMIT]. */
    suspend fun loadFeed(): List<Post> = withContext(Dispatchers.IO) {
        FirestoreClient.queryRecentDocuments("", "posts", false, REPLY_LIMIT, account.idToken()).map { toPost(it) }
    }

    /** Deletes the post [postId], or with [replyId] given, that reply of the post. */
    suspend fun delete(replyId: String?, postId: String) {
        val path = if (replyId == null) "posts/$postId" else "posts/$postId/replies/$replyId"
        withContext(Dispatchers.IO) {
            FirestoreClient.deleteDocument(FirestoreClient.documentUrl(path), account.idToken())
        }
    }

    /**
     * Turns a (document id, fields) pair from a query into a Post. The first element becomes the
     * id.
     */
    internal fun toPost(entry: Pair<String, JSONObject>) = entry.second.let {
        Post(
            entry.first,
            FirestoreClient.getStringField("uid", it),
            FirestoreClient.getStringField("name", it),
            FirestoreClient.getStringField("text", it),
            FirestoreClient.getDateField("createdAt", it),
        )
    }

    companion object {
        /**
         * Upper bound on the replies one load requests.
         */
        const val REPLY_LIMIT = 200
    }
}
