/*
 * Runs Snake on a 24 by 15 grid. onInput only queues turns, and onUpdate advances the snake one
 * cell per tick, growing it when the head reaches food. The deque holds the head first and starts
 * as four cells heading right.
 */
package games

import kotlin.random.Random

class SnakeGame : Game() {
  private val random = Random.Default
  val width = 24
  val height = 15
  val snake = ArrayDeque<Cell>().apply { repeat(4) { addLast(Cell(8 - it, height / 2)) } }
  var food = randomFreeCell() ?: Cell(0, 0)
  private var direction = Cell(1, 0)
  private val pendingTurns = ArrayDeque<Cell>()

  override val delay
    get() = (150 - snake.size * 2).coerceAtLeast(70).toLong()

  override fun onInput(input: Input) {
    val turn =
      when (input) {
        Input.Up -> Cell(0, -1)
        Input.Down -> Cell(0, 1)
        Input.Left -> Cell(-1, 0)
        Input.Right -> Cell(1, 0)
        else -> return
      }
    val baseDirection = pendingTurns.lastOrNull() ?: direction
    // Up to two turns are buffered. Each is checked against the last queued direction, so a
    // reversal is rejected even between ticks.
    if (
      turn != baseDirection &&
        turn.x != -baseDirection.x &&
        turn.y != -baseDirection.y &&
        pendingTurns.size < 2
    )
      pendingTurns.addLast(turn)
  }

  override fun onUpdate() {
    if (over) return
    pendingTurns.removeFirstOrNull()?.let { direction = it }
    val head = snake.first()
    val next = Cell(head.x + direction.x, head.y + direction.y)
    // The current tail cell does not count as a collision.
    if (next.x !in 0 until width || next.y !in 0 until height || (next in snake && next != snake.last())) return endGame("Game over", false)
    snake.addFirst(next)
    if (next == food) {
      moves += 10
      // When no free cell is left, the board is full and the game is won.
      food = randomFreeCell() ?: return endGame("You filled the board!", true)
    } else snake.removeLast()
  }

  private fun randomFreeCell(): Cell? {
    val cells = (0 until width * height).map { Cell(it % width, it / width) }.filter { it !in snake }
    return cells.takeIf { it.isNotEmpty() }?.let { it[random.nextInt(it.size)] }
  }

}
