package app.livetv

import androidx.compose.runtime.MutableState
import app.feed.Channel

/**
 * Dismisses the message shown on [channel]'s card (kind 1: the restriction notice of the channel
 * screen) by setting [dismissed], so the channel is played after all.
 */
class MessageDismiss(
    val channel: Channel,
    private val dismissed: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        dismissed.value = true
    }
}
