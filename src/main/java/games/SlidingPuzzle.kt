/*
 * Plays the 15-puzzle on a row-major 4 by 4 grid, where 0 is the blank. The start is a shuffle
 * made only of legal slides, and the arrow keys slide a neighbouring tile into the blank. The game
 * ends once tiles 1 to 15 are in order.
 */
package games

import kotlin.random.Random

class SlidingPuzzle : Game() {
  val tiles = IntArray(16) { (it + 1) % 16 }

  init {
    var blank = 15
    var moves = 0
    var last = -1
    while (moves < 300 || isSolved) {
      val deltas = listOf(-4, 4, -1, 1).map { d -> blank + d }
      val candidates =
        deltas.filter {
          // The row-or-column test drops wrapped cells, such as blank - 1 from column 0. The check
          // against last stops the shuffle from undoing its previous step.
          it in 0..15 &&
            it != last &&
            (it / 4 == blank / 4 || it % 4 == blank % 4)
        }
      val index = candidates[Random.nextInt(candidates.size)]
      tiles[blank] = tiles[index]
      tiles[index] = 0
      moves++
      last = blank
      blank = index
    }
  }

  override val statusText
    get() = "Moves $moves"

  override fun onInput(input: Input) {
    if (over) return
    val blank = tiles.indexOf(0)
    val index =
      when (input) {
        // The key gives the direction the tile moves: Up moves the tile below the blank up into
        // it.
        Input.Up -> if (blank >= 12) return else blank + 4
        Input.Down -> if (blank < 4) return else blank - 4
        Input.Left -> if (blank % 4 >= 3) return else blank + 1
        Input.Right -> if (blank % 4 <= 0) return else blank - 1
        else -> return
      }
    tiles[blank] = tiles[index]
    tiles[index] = 0
    moves++
    if (isSolved) endGame("Solved in $moves moves", true)
  }

  private val isSolved
    get() = (0 until 15).all { i -> tiles[i] == i + 1 }

}
