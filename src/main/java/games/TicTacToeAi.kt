/*
 * Holds the 3x3 board in nine cells and answers each player move with a TV move. Inputs other than
 * Ok only move the cursor. Ok on an empty cell places the player's mark and, unless that ends the
 * game, then places the TV's mark. Candidate moves are tried by writing into the shared board and
 * resetting the cell to 0 afterward.
 */
package games

import kotlin.random.Random

/**
 * Tic Tac Toe against the TV. Most of the time the TV runs a full minimax over the
 * 9-cell board and picks randomly among the best-scoring moves; one move in five it
 * plays a random empty cell instead.
 */
class TicTacToeAi : Game() {
    val random: Random = Random
    val board = IntArray(9) // 0 empty, 1 player, 2 TV
    var cursor = 4
    var winningLine: List<Int> = emptyList()

    override fun onInput(p: Input) {
        if (over) return
        if (p != Input.Ok) {
            cursor = GameTables.nextIndex(cursor, p, 3, 3)
            return
        }
        if (board[cursor] != 0) return
        board[cursor] = 1
        if (checkWinner()) return

        // This list has at least one cell, because checkWinner returned false and so the board is
        // not full.
        val empty = board.indices.filter { board[it] == 0 }
        val move = if (random.nextInt(5) == 0) {
            empty[random.nextInt(empty.size)]
        } else {
            val best = empty.maxOf {
                board[it] = 2
                // The player moves after a TV mark, hence false. Scores are 1 for a TV line, -1
                // for a player line and 0 for a draw.
                val score = minimax(false)
                board[it] = 0
                score
            }
            val bestMoves = empty.filter {
                board[it] = 2
                val score = minimax(false)
                board[it] = 0
                score == best
            }
            bestMoves[random.nextInt(bestMoves.size)]
        }
        board[move] = 2
        checkWinner()
    }

    private fun minimax(maximizing: Boolean): Int {
        GameTables.lines.firstOrNull { line -> board[line[0]] != 0 && line.all { board[it] == board[line[0]] } }
            ?.let { return if (board[it[0]] == 2) 1 else -1 }
        val empty = board.indices.filter { board[it] == 0 }
        if (empty.isEmpty()) return 0
        val scores = empty.map {
            board[it] = if (maximizing) 2 else 1
            val s = minimax(!maximizing)
            board[it] = 0
            s
        }
        return if (maximizing) scores.maxOrNull()!! else scores.minOrNull()!!
    }

    private fun checkWinner(): Boolean {
        GameTables.lines.firstOrNull { line -> board[line[0]] != 0 && line.all { board[it] == board[line[0]] } }?.let { line ->
            winningLine = line
            if (board[line[0]] == 1) {
                moves = 1
                endGame("You win!", true)
            } else {
                endGame("The TV wins", false)
            }
            return true
        }
        // This is checked after the lines, so a move that fills the board and completes a line
        // counts as a win, not a draw.
        if (board.all { it != 0 }) {
            endGame("It's a draw", false)
            return true
        }
        return false
    }
}
