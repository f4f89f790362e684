package app.feed

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * A key handler that runs [action] when any key goes down and consumes that press. Key-up events
 * are left to others.
 */
class KeyActionLambda(val kind: Int, private val action: () -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        action()
        return true
    }
}
