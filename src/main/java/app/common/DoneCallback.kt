package app.common

import androidx.compose.runtime.MutableState

/**
 * Runs [onDone] once: the first call sets [finished] and calls it, every later call does nothing.
 * Keys, clicks and the timer of a screen can all share one instance.
 */
class DoneCallback(
    private val onDone: () -> Unit,
    private val finished: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (finished.value) return
        finished.value = true
        onDone()
    }
}
