package app.feedback

import kotlinx.coroutines.flow.MutableStateFlow

/** What a reply is written to: the post and the title shown above the reply field. */
data class ReplyTarget(val postId: String, val title: String)

/** The reply that is being written; the reply dialog shows while it is not null. */
object ReplyEvents {
    @JvmField
    val flow = MutableStateFlow<ReplyTarget?>(null)
}
