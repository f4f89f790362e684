/*
 * Plays 2048 on a 4 by 4 grid stored row-major, with 0 for empty. Each arrow key reads the grid as
 * four lines in the slide direction, then compacts and merges each line and writes it back. Only a
 * move that changes some tile spawns a new tile and checks for the end.
 */
package games

import kotlin.random.Random

class Game2048 : Game() {
  private val random = Random.Default
  val tiles = IntArray(16)
  private var reached2048 = false

  init {
    spawnTile()
    spawnTile()
  }

  override fun onInput(input: Input) {
    if (over) return
    val horizontal = input == Input.Left || input == Input.Right
    if (!horizontal && input != Input.Up && input != Input.Down) return

    val reversed = input == Input.Right || input == Input.Down
    // Right and Down read each line from its far end, so merged tiles pack toward that side.
    val directions = if (reversed) listOf(3, 2, 1, 0) else listOf(0, 1, 2, 3)
    val lines =
      List(4) { index -> directions.map { if (horizontal) index * 4 + it else it * 4 + index } }
    var changed = false

    lines.forEach { line ->
      val values = line.map { tiles[it] }
      val merged =
        values
          .filter { it != 0 }
          .let {
            buildList {
              var index = 0
              while (index < it.size) {
                // Each tile merges at most once per move: 2,2,2 gives 4,2, and 2,2,4,4 gives 4,8.
                // The merged value is added to moves as the score.
                if (index + 1 < it.size && it[index] == it[index + 1]) {
                  add(it[index] * 2)
                  moves += it[index] * 2
                  index += 2
                } else add(it[index++])
              }
            }
          }
          .toMutableList()
      while (merged.size < values.size) merged += 0
      line.forEachIndexed { index, tileIndex ->
        if (tiles[tileIndex] != merged[index]) changed = true
        tiles[tileIndex] = merged[index]
      }
    }

    if (!changed) return
    spawnTile()
    if (!reached2048) reached2048 = tiles.any { it >= 2048 }
    // Play continues while any cell is empty or any tile equals its right or lower neighbour.
    if (tiles.any { it == 0 } || (0 until 16).any { index ->
        (index % 4 < 3 && tiles[index] == tiles[index + 1]) ||
          (index < 12 && tiles[index] == tiles[index + 4])
      }) return
    endGame(if (reached2048) "You reached 2048!" else "No more moves", reached2048)
  }

  private fun spawnTile() {
    val zero = (tiles.indices).filter { i -> tiles[i] == 0 }
    if (zero.isEmpty()) return
    tiles[zero[random.nextInt(zero.size)]] = if (random.nextInt(10) == 0) 4 else 2
  }

}
