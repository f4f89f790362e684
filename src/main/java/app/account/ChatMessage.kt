package app.account

import java.util.Date

/**
 * One message in a conversation, stored under `inbox/{userId}/messages`.
 *
 * @param id the message document id
 * @param fromAdmin true when the message was written by an administrator
 * @param name the writer's display name
 * @param text the message body
 * @param quote a quoted excerpt
 * @param createdAt when the message was written
 */
data class Message(
    val id: String,
    val fromAdmin: Boolean,
    val name: String?,
    val text: String?,
    val quote: String?,
    val createdAt: Date?,
)
