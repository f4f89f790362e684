/*
 * Returns a value or runs an action, chosen by the integer kind each time it is invoked as a
 * no-argument function. Kinds 0 and 1 build lookup data: a language-name map and the set of
 * catalog channel URLs. Kinds 2 to 4 change UI flag or app state and return Unit. Kinds 5 to 28
 * each construct a new game instance. Any other kind yields a new Compose mutable state holding
 * null.
 */
package app.feed

import androidx.compose.runtime.mutableStateOf
import app.ui.AppState
import app.ui.UiFlags
import games.BreakoutGame
import games.CheckersGame
import games.CoinShootGame
import games.ConnectFour
import games.DrivingGame
import games.FlappyGame
import games.Game2048
import games.InvadersGame
import games.MatchGame
import games.MemoryGame
import games.MinesweeperGame
import games.NimGame
import games.PacmanGame
import games.PongGame
import games.ReactionGame
import games.SequenceGame
import games.SimonGame
import games.SnakeGame
import games.SnakesAndLadders
import games.SolitaireGame
import games.SudokuGame
import games.TetrisGame
import games.TicTacToeAi
import games.SlidingPuzzle
import java.util.Locale

// Factories and actions, selected by kind.
class ValueProvider(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Three-letter language code (the two-letter one when it has none) → English display name.
        0 -> Locale.getISOLanguages().associate { code ->
            val loc = Locale(code)
            // isO3Language throws when a language has no three-letter code, so the two-letter code
            // is kept as the key; if two codes map to the same key, associate keeps the later
            // entry.
            runCatching { loc.isO3Language }.getOrDefault(code) to loc.getDisplayLanguage(Locale.ENGLISH)
        }
        // Collecting into a Set drops duplicate URLs shared by several channels.
        1 -> ChannelCatalog.channels.map {
            it.url
        }.toSet()
        2 -> {
            // Sets the flag to false only while it is still null, so a value already set is left
            // unchanged.
            UiFlags.state.compareAndSet(null, false)
            Unit
        }
        3 -> {
            // Kinds 3 and 4 make the same call with zero minutes and both return Unit.
            AppState.snoozeMinutes(0)
            Unit
        }
        4 -> {
            AppState.snoozeMinutes(0)
            Unit
        }
        // Game factories.
        5 -> SnakeGame()
        6 -> DrivingGame()
        7 -> TetrisGame()
        8 -> PacmanGame()
        9 -> CheckersGame()
        10 -> FlappyGame()
        11 -> CoinShootGame()
        12 -> SlidingPuzzle()
        13 -> BreakoutGame()
        14 -> SequenceGame()
        15 -> InvadersGame()
        16 -> MatchGame()
        17 -> PongGame()
        18 -> SimonGame()
        19 -> Game2048()
        20 -> SnakesAndLadders()
        21 -> TicTacToeAi()
        22 -> ReactionGame()
        23 -> ConnectFour()
        24 -> MinesweeperGame()
        25 -> MemoryGame()
        26 -> NimGame()
        27 -> SudokuGame()
        28 -> SolitaireGame()

        else -> mutableStateOf(null)
    }
}
