/*
 * Runs checkers on a 64-square board array, either between two people or against a computer player
 * that controls black. Input moves a cursor, and Ok presses first select a piece and then each
 * landing square. continueJump matches the squares chosen so far against legalMoves until one full
 * move path is complete. switchTurn then flips the side to move and ends the game when that side
 * has no legal move. On the computer's turns, onUpdate scores every black move with a negamax
 * search and plays the best one.
 */
package games

import kotlin.random.Random

/**
 * Checkers (English draughts) with captures, kings, mandatory jumps (incl. multi-jumps)
 * and a TV opponent that searches game trees with negamax + alpha-beta.
 */
class CheckersGame : Game() {

    private val random: Random = Random

    override val hasAi = true
    override val canUndo = true

    /**
     * Row-major squares: 0 is empty, 1 a red man, -1 a black man. The evaluator scores 2 at +170
     * and any other nonzero value at -170.
     */
    val board = IntArray(64)
    var turn = 1 // red = 1, black = -1
    /**
     * Starts on square 40 (row 5, column 0), a dark square that holds a red piece.
     */
    var cursor = 40
    /**
     * The square the selected piece currently stands on, or -1 when nothing is selected.
     */
    var jumpFrom = -1
    var legalTargets: List<Int> = emptyList()
    var lastMove: List<Int> = emptyList()

    private var tvTurn = true
    private var searchDepth = 4
    override val highlights = listOf("You vs TV: Easy", "You vs TV: Hard", "2 people")
    override val status = "Choose a game"

    override val statusText: String
        get() {
            if (tvTurn && turn == -1) return "The TV is thinking…"
            val who = if (turn == 1) "Red" else "Black"
            val forced = if (legalMoves(turn, board).any { it.captured.isNotEmpty() }) " (you must jump)" else ""
            return "$who to move$forced"
        }

    /**
     * Pieces sit on dark squares, where row + column is odd. Black fills rows 0-2 and red fills
     * rows 5-7, twelve pieces each.
     */
    init {
        for (i in 0 until 64) {
            val r = i / 8; val c = i % 8
            if ((r + c) % 2 == 1) {
                if (r < 3) board[i] = -1
                if (r > 4) board[i] = 1
            }
        }
        cursor = 40
    }

    override val delay = 300L

    override fun onKey(key: Int) {
        // Key 2 is the two-player choice. Keys 0 and 1 hand black to the TV, searching 2 or 5
        // plies deep.
        tvTurn = key != 2
        searchDepth = if (key == 0) 2 else 5
    }

    override fun onInput(p: Input) {
        if (over) return
        if (p != Input.Ok) { cursor = GameTables.nextIndex(cursor, p, 8, 8); return }
        if (tvTurn && turn == -1) return // wait for the TV
        val moves = legalMoves(turn, board)
        // An empty path means no hop has been taken yet this turn, so the player may still pick or
        // change the piece.
        if (pathSoFar.isEmpty()) {
            // selecting a piece to move
            if (board[cursor] * turn > 0 && moves.isNotEmpty()) {
                if (moves.any { it.path.first() == cursor }) {
                    jumpFrom = cursor
                    legalTargets = moves.filter { it.path.first() == cursor }.map { it.path[1] }.distinct()
                    return
                }
            }
            if (cursor in legalTargets && jumpFrom >= 0) {
                continueJump(moves)
                return
            }
            jumpFrom = -1; legalTargets = emptyList(); return
        }
        // destination selection
        if (cursor in legalTargets) {
            // In the middle of a multi-jump, only a listed next hop is accepted. Ok anywhere else
            // is ignored, so the jumping piece cannot be swapped.
            continueJump(moves)
        }
    }

    // candidate path accumulated during a multi-jump turn
    private val pathSoFar = ArrayList<Int>()

    /**
     * For a legal double jump [a, b, c], choosing b gives pathSoFar [a, b]. If no candidate has
     * length 2, legalTargets becomes [c], and choosing c then matches the full path, which is
     * applied.
     */
    private fun continueJump(moves: ArrayList<CheckersMove>) {
        if (pathSoFar.isEmpty()) pathSoFar.add(jumpFrom)
        pathSoFar.add(cursor)
        // legal moves whose path starts with the squares chosen so far
        val candidates = moves.filter {
            it.path.size >= pathSoFar.size && it.path.subList(0, pathSoFar.size) == pathSoFar
        }
        // done if some candidate path ends exactly here
        val chosen = candidates.firstOrNull { it.path.size == pathSoFar.size }
        if (chosen != null) {
            applyMove(board, chosen)
            lastMove = chosen.path
            pathSoFar.clear(); jumpFrom = -1; legalTargets = emptyList()
            switchTurn()
        } else {
            // must keep jumping — offer next hops
            jumpFrom = cursor
            legalTargets = candidates.map { it.path[pathSoFar.size] }.distinct()
        }
    }

    private fun switchTurn() {
        turn = -turn
        val next = legalMoves(turn, board)
        if (next.isEmpty()) {
            // The side left without a move loses. win is true for either winner in two-player
            // play, but against the TV only when red wins.
            val winner = -turn
            val win = !tvTurn || winner == 1
            if (win) moves = 1
            endGame(if (tvTurn) (if (winner == 1) "You win!" else "The TV wins") else (if (winner == 1) "Red" else "Black") + " wins!", win); return
        }
        if (tvTurn && turn == -1) thinkFrames = 2 // slight delay so the player sees their move land
    }

    private var thinkFrames = 0

    override fun onUpdate() {
        if (over || !(tvTurn && turn == -1)) return
        if (thinkFrames > 0) { thinkFrames--; return }
        // The TV always plays black. Each candidate is scored from black's view by negating red's
        // best reply, plus 0-2 random points so that equally good moves vary.
        val moves = legalMoves(-1, board)
        val scored = moves.map { m ->
            val b = board.copyOf(); applyMove(b, m)
            m to -minimax(1, searchDepth - 1, -100000, 100000, b) + random.nextInt(3)
        }
        val best = scored.maxBy { it.second }.first
        applyMove(board, best); lastMove = best.path
        switchTurn()
    }

    // ---- negamax with alpha-beta pruning; scores are from player p's side ----
    fun minimax(p: Int, depth: Int, a: Int, b: Int, bd: IntArray): Int {
        val moves = legalMoves(p, bd)
        // No moves means the side to move has lost. Subtracting the remaining depth makes quicker
        // losses worse: -10003 at depth 3 versus -10001 at depth 1.
        if (moves.isEmpty()) return -10000 - depth
        if (depth <= 0) {
            var s = 0
            for (q in 0 until 64) {
                val v = bd[q]; if (v == 0) continue
                // The score is material plus advancement. A red man on row 2 is worth 100 + 5*3 =
                // 115, and a black man on row 5 is -(100 + 15) = -115. s is positive when red is
                // ahead.
                s += when { v == 1 -> 100 + (7 - q / 8) * 3; v == -1 -> -(100 + (q / 8) * 3); v == 2 -> 170; else -> -170 }
            }
            return p * s
        }
        // Fail-hard alpha-beta: best starts at alpha, and each child is searched with the window
        // negated and swapped. The loop stops once best reaches beta, because the opponent would
        // avoid this line.
        var best = a
        for (m in moves) {
            val nb = bd.copyOf(); applyMove(nb, m)
            val score = -minimax(-p, depth - 1, -b, -best, nb)
            if (score > best) best = score
            if (best >= b) break
        }
        return best
    }
}
