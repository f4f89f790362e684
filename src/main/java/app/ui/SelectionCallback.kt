package app.ui

import androidx.compose.runtime.MutableState
import app.account.Conversation

/**
 * Click on a conversation of the team's list (kind 4): opens its thread by putting the viewer's uid
 * in [openState] and the viewer's name, the thread's title, in [titleState].
 */
class SelectionCallback(
    private val conversation: Conversation,
    private val openState: MutableState<Any?>,
    private val titleState: MutableState<Any?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        openState.value = conversation.uid
        titleState.value = conversation.title
    }
}
