package games

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class PlayerStateCallback(
    val state: GameInfo,
    val holder: MutableIntState,
    val stateA: MutableState<Game>,
    val stateB: MutableState<Long>,
    val prefs: GameStatsStore,
    val stateC: MutableState<Boolean>,
    val kind: Int
) : Function2<Input, Boolean, Unit> {
    /**
     * Forwards all held state together with the item and flag to ArcadeScreens' handleKeyPress.
     */
    override fun invoke(p1: Input, p2: Boolean) {
        handleKeyPress(state, holder, stateA, stateB, prefs, stateC, p1, p2)
    }
}
