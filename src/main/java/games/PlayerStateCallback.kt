package games

class PlayerStateCallback(
    val state: ReminderEntry,
    val holder: Q.b0_2,
    val stateA: Q.W_2,
    val stateB: Q.W_2,
    val prefs: ClockHolder,
    val stateC: Q.W_2,
    val kind: Int
) : Function2<PlayerItem, Boolean, Unit> {
    /**
     * Forwards all held state together with the item and flag to ArcadeScreens.handleToggle.
     */
    override fun invoke(p1: PlayerItem, p2: Boolean) {
        ArcadeScreens.handleToggle(state, holder, stateA, stateB, prefs, stateC, p1, p2)
    }
}
