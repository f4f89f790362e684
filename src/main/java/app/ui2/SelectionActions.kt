package app.ui2

import androidx.compose.runtime.MutableState
import app.feed.ChannelInfo2

/**
 * The "All countries" row of the country list (kind 1): when all are chosen ([selected]) a click
 * clears the choice, otherwise it chooses every country of [channels] (their ids) into [selection].
 */
class SelectionActions(
    private val selected: Boolean,
    private val channels: List<*>,
    private val selection: MutableState<*>,
    val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val target = selection as MutableState<Set<String>>
        target.value = if (selected) emptySet() else channels.map { (it as ChannelInfo2).id }.toSet()
    }
}
