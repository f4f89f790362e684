package app.callbacks

import androidx.compose.runtime.MutableState

/**
 * Marks a channel of the channel list's multi-select: the value (a channel URL) is added to the set
 * [selected] holds, or taken out when it is already there, and [selecting] is turned on. [kind] is
 * the lambda group's case (3 for the expanded list).
 */
class PairedStateSetter(
    private val selected: MutableState<Any?>,
    private val selecting: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val current = selected.value as? Set<Any?> ?: emptySet()
        selected.value = if (value in current) current - value else current + value
        selecting.value = true
    }
}
