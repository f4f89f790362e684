package games

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.internal.ComposableLambda

// Forms of the game screen composables for the kind switch that passes the composer itself
// (ForecastContent kind 0: the game board with its game-over and start overlays, as ArcadeScreens
// lays them out).

private val drawGameContent: @Composable (Game, IntState) -> Unit = { game, frame -> drawGame(game, frame) }

/** [drawGame] with an explicit composer. */
@JvmName("drawGameWith")
fun drawGame(game: Game, frame: IntState, composer: Composer, changed: Int) {
    (drawGameContent as ComposableLambda).invoke(game, frame, composer, 0)
}

private val gameOverContent: @Composable (Game, Boolean) -> Unit = { game, touchscreen -> GameOverScreen(game, touchscreen) }

/** [GameOverScreen] with an explicit composer. */
@JvmName("GameOverScreenWith")
fun GameOverScreen(game: Game, touchscreen: Boolean, composer: Composer, changed: Int) {
    (gameOverContent as ComposableLambda).invoke(game, touchscreen, composer, 0)
}

private val startScreenContent: @Composable (Game, Boolean) -> Unit = { game, touchscreen -> StartScreen(game, touchscreen) }

/** [StartScreen] with an explicit composer. */
@JvmName("StartScreenWith")
fun StartScreen(game: Game, touchscreen: Boolean, composer: Composer, changed: Int) {
    (startScreenContent as ComposableLambda).invoke(game, touchscreen, composer, 0)
}
