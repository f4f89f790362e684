package app.ui2

import androidx.compose.runtime.MutableState

/**
 * The snapshot check collectItemsTask waits on: true once the panel's player has started
 * ([PlayerPanelState.isOpen]) or the session moved on from [startedAt].
 */
class Session(
    val panel: PlayerPanelState,
    val startedAt: Long,
    val session: MutableState<Any>,
) : () -> Boolean {
    override fun invoke(): Boolean = panel.isOpen.value as Boolean || session.value != startedAt
}
