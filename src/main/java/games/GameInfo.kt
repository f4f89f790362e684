package games

/**
 * A native game of the games list: [id] is its key in the `games` preferences and its icon id,
 * [icon] the emoji shown when there is no icon artwork, [help] the line of remote controls on the
 * game screen and [scoring] how its result is stored (see recordIfOver) and read (GameStatsStore).
 */
class GameInfo(
    val id: String,
    val name: String,
    val icon: String,
    val help: String,
    val scoring: ReminderType,
    private val factory: () -> Any?,
) {
    /** A fresh game, made by the game's factory. */
    fun newGame(): Game = factory() as Game
}
