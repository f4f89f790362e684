package games

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameMillis

abstract class Game {
  var moves = 0

  /** The title of the game's mode menu, e.g. "Choose a game". */
  open val status: String
    get() = ""

  var over = false

  var won = false

  var message = "Game over"

  var count = 0
  var finished = false

  /**
   * Default highlights are empty, so this is true for any game that does not override highlights,
   * whatever finished holds.
   */
  val isFinished: Boolean
    get() = highlights.isEmpty() || finished

  abstract fun onInput(input: Input)

  /**
   * Setting over makes the games' onInput and onUpdate return early from then on.
   */
  fun endGame(message: String, won: Boolean) {
    over = true
    this.message = message
    this.won = won
  }

  open val isWon: Boolean
    get() = false

  open fun onUpdate() {}

  open val canUndo: Boolean
    get() = false

  open val canRedo: Boolean
    get() = false

  open val statusText: String
    get() = ""

  /** The modes the game offers before it starts; empty for a game that starts at once. */
  open val highlights: List<String>
    get() = emptyList()

  open val delay: Long
    get() = 0

  open val isPaused: Boolean
    get() = false

  open val canSave: Boolean
    get() = false

  open fun onPress(input: Input) {}

  open fun onTick(v: Int) {}

  open fun onKey(codepoint: Int) {}

  /** The TV plays one side; its reply is worked out in onUpdate. */
  open val hasAi: Boolean
    get() = false

  /** The modes are difficulty levels that set up the puzzle. */
  open val hasDifficultySetup: Boolean
    get() = false

  /** Takes the game back to its mode menu: no mode is chosen and the first one is highlighted. */
  fun reset() {
    finished = false
    count = 0
  }

  /**
   * Draws the game (each kind of game has its board in GameRenderer's drawGame) and redraws it on
   * every frame, since the games keep their state in plain fields.
   */
  @Composable
  fun Board() {
    val frame = remember(this) { mutableIntStateOf(0) }
    LaunchedEffect(this) {
      while (true) {
        withFrameMillis { }
        frame.intValue += 1
      }
    }
    drawGame(this, frame)
  }

}
