/*
 * Plays Connect Four on a 7 by 6 board against the TV, which replies within the same input call.
 * Cells are row-major, with 1 for the player, 2 for the TV and 0 for empty. Row 0 is the top, so
 * pieces stack from the bottom row upward. Each drop goes through findLowestEmptyRow and then
 * checkEnd. The TV's choice tests positions with wouldWinAt, which writes a piece into cells and
 * clears it before returning.
 */
package games

import kotlin.math.abs
import kotlin.random.Random

class ConnectFour : Game() {
  private val random = Random.Default
  val width = 7
  val height = 6
  val cells = IntArray(width * height)
  var cursor = width / 2
  var winningLine = listOf<Int>()

  override fun onInput(input: Input) {
    if (over) return

    when (input) {
      Input.Left -> if (cursor > 0) cursor--
      Input.Right -> if (cursor < width - 1) cursor++
      Input.Ok, Input.Down -> {
        // A full column ignores the press, so the TV does not move either.
        val row = findLowestEmptyRow(cursor) ?: return
        cells[row * width + cursor] = 1
        if (checkEnd(row * width + cursor)) return
        val playableColumns = (0 until width).filter { findLowestEmptyRow(it) != null }
        // The TV takes a winning drop first. Otherwise it blocks the first column where the player
        // would win on the next drop.
        val winningMove = playableColumns.firstOrNull { wouldWinAt(it, 2) }
        val blockingMove = playableColumns.firstOrNull { wouldWinAt(it, 1) }

        val column =
          winningMove ?: blockingMove ?: run {
            // Avoid moves that let the player win right on top of them
            val safeMoves =
              playableColumns.filter { column ->
                val row = findLowestEmptyRow(column)!!
                // A TV piece is placed here for the test, so the player's win check lands one row
                // above it. The cell is cleared again afterwards, which leaves the board
                // unchanged.
                cells[row * width + column] = 2
                val allowsPlayerWin = wouldWinAt(column, 1)
                cells[row * width + column] = 0
                !allowsPlayerWin
              }
            val candidates = safeMoves.ifEmpty { playableColumns }
            // Score by closeness to the centre, adjacent own pieces and a little noise
            candidates.map { column ->
              val center = 10 - abs(3 - column) * 2
              val row = findLowestEmptyRow(column)
              val adjacent = if (row == null) 0 else (-1..1).sumOf { y -> (-1..1).count { x ->
                (x != 0 || y != 0) && column + x in 0 until width && row + y in 0 until height &&
                  cells[(row + y) * width + column + x] == 2
              } }
              Pair(column, center + adjacent + random.nextInt(4))
            }.maxBy { it.second }.first
          }
        val landingRow = findLowestEmptyRow(column) ?: return
        cells[landingRow * width + column] = 2
        checkEnd(landingRow * width + column)
      }
      else -> {}
    }
  }

  private fun findLowestEmptyRow(column: Int): Int? {
    for (row in height - 1 downTo 0) if (cells[row * width + column] == 0) return row
    return null
  }

  private fun findWinningLine(index: Int): ArrayList<Int>? {
    val player = cells[index]
    if (player == 0) return null
    val x = index % width
    val y = index / width
    // The four directions are horizontal, vertical and both diagonals. Each walks outward both
    // ways from index and counts index once, so four in a row needs three matching neighbours.
    for (direction in listOf(Pair(1, 0), Pair(0, 1), Pair(1, 1), Pair(1, -1))) {
      val line = arrayListOf(index)
      for (sign in listOf(1, -1)) {
        var nx = x + direction.first * sign
        var ny = y + direction.second * sign
        while (nx in 0 until width && ny in 0 until height && cells[ny * width + nx] == player) {
          line.add(ny * width + nx)
          nx += direction.first * sign
          ny += direction.second * sign
        }
      }
      if (line.size >= 4) return line
    }
    return null
  }

  private fun checkEnd(index: Int): Boolean {
    val line = findWinningLine(index)
    if (line != null && cells[index] == 1) {
      winningLine = line
      moves = 1
      endGame("You win!", true)
      return true
    }
    if (line != null) {
      winningLine = line
      endGame("The TV wins", false)
      return true
    }
    if (cells.all { it != 0 }) {
      endGame("It's a draw", false)
      return true
    }
    return false
  }

  /**
   * Returns false for a full column.
   */
  private fun wouldWinAt(column: Int, player: Int) = findLowestEmptyRow(column)?.let { row ->
    cells[row * width + column] = player
    (findWinningLine(row * width + column) != null).also { cells[row * width + column] = 0 }
  } ?: false

}
