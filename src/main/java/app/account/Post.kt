package app.account

import java.util.Date

/**
 * A post, or a reply to one (`posts/{id}/replies`).
 *
 * @param id the document id
 * @param uid the writer's uid
 * @param name the writer's display name
 * @param text the content
 * @param createdAt when it was written
 */
data class Post(
    val id: String,
    val uid: String?,
    val name: String?,
    val text: String?,
    val createdAt: Date?,
)
