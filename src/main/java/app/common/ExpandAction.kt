package app.common

import androidx.compose.runtime.MutableState

/** Opens what [expanded] stands for (kind 5: the home screen's search field) by setting it true. */
class ExpandAction(private val expanded: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
