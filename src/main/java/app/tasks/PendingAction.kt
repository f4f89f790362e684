package app.tasks

import androidx.compose.runtime.MutableState
import app.player.PlayerConnection
import app.ui2.ScreenController

/**
 * What a screen leaves to be done when it is left (ScreenContentLambda4 kind 1, [kind] 11): the
 * item its [player] plays goes back into the screen's [state].
 */
class PendingAction(
    val player: PlayerConnection,
    val controller: ScreenController,
    val state: MutableState<*>,
    val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = player.current()
    }
}
