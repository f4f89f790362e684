package app.account

import java.util.Date

/**
 * One conversation between a viewer and the team, as listed from the `inbox/{uid}` documents.
 *
 * @param uid the viewer's uid (the inbox document id)
 * @param title the viewer's display name
 * @param lastMessage the text of the last message
 * @param lastFromMe true when the reader of the list wrote the last message
 * @param unread true when the reader has not read the last message
 * @param updatedAt when the last message was written
 */
data class Conversation(
    val uid: String,
    val title: String,
    val lastMessage: String,
    val lastFromMe: Boolean,
    val unread: Boolean,
    val updatedAt: Date?,
)
