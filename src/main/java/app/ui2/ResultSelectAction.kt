package app.ui2

import androidx.compose.runtime.MutableState
import app.account.Post

/**
 * Click action of a post card (ResultListContent) that puts [post] into [state]: kind 0 opens the
 * post (the board's selection), kind 1 marks it for the team's answer (the board's pending post).
 */
class ResultSelectAction(
    private val post: Post,
    private val state: MutableState<*>,
    val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Post?>).value = post
    }
}
