package games

abstract class Game {
  var moves = 0

  open fun getStatus(): String = ""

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

  open val highlights: List<Any>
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

}
