package games

/**
 * One checkers move: [path] holds the squares the piece stands on, from its start to where it
 * ends (more than two for a multi-jump), and [captured] the squares of the pieces it jumps.
 */
data class CheckersMove(val path: List<Int>, val captured: List<Int>)

/**
 * Every legal move of [side] (1 red, -1 black) on [board]. Jumps are compulsory: when any jump
 * exists only jumps are returned, each followed through to the end of its chain. Red men move up
 * the board (toward row 0), black men down; kings (±2) move both ways.
 */
fun legalMoves(side: Int, board: IntArray): ArrayList<CheckersMove> {
    val jumps = ArrayList<CheckersMove>()
    val steps = ArrayList<CheckersMove>()
    for (from in 0 until 64) {
        val piece = board[from]
        if (piece * side <= 0) continue
        collectJumps(board, piece, from, listOf(from), emptyList(), jumps)
        for ((dr, dc) in directionsOf(piece)) {
            val r = from / 8 + dr
            val c = from % 8 + dc
            if (r in 0..7 && c in 0..7 && board[r * 8 + c] == 0) steps.add(CheckersMove(listOf(from, r * 8 + c), emptyList()))
        }
    }
    return if (jumps.isNotEmpty()) jumps else steps
}

/** Plays [move] on [board]: the piece moves, the jumped pieces go, and a man on the far row is crowned. */
fun applyMove(board: IntArray, move: CheckersMove) {
    val piece = board[move.path.first()]
    board[move.path.first()] = 0
    for (square in move.captured) board[square] = 0
    val to = move.path.last()
    board[to] = crowned(piece, to)
}

private fun directionsOf(piece: Int): List<Pair<Int, Int>> = when (piece) {
    1 -> listOf(-1 to -1, -1 to 1)
    -1 -> listOf(1 to -1, 1 to 1)
    else -> listOf(-1 to -1, -1 to 1, 1 to -1, 1 to 1)
}

/** A red man reaching row 0, or a black man reaching row 7, becomes a king. */
private fun crowned(piece: Int, square: Int): Int = when {
    piece == 1 && square / 8 == 0 -> 2
    piece == -1 && square / 8 == 7 -> -2
    else -> piece
}

/**
 * Follows every jump chain of [piece] from [at]; a chain ends where no further jump is possible, or
 * when a man is crowned on the way (the crowning ends the move).
 */
private fun collectJumps(board: IntArray, piece: Int, at: Int, path: List<Int>, captured: List<Int>, out: ArrayList<CheckersMove>) {
    var extended = false
    for ((dr, dc) in directionsOf(piece)) {
        val overR = at / 8 + dr
        val overC = at % 8 + dc
        val toR = at / 8 + 2 * dr
        val toC = at % 8 + 2 * dc
        if (toR !in 0..7 || toC !in 0..7) continue
        val over = overR * 8 + overC
        val to = toR * 8 + toC
        // The jumped piece must be the other side's and not already taken in this chain; the
        // landing square must be empty (the moving piece's start counts as empty).
        if (board[over] * piece >= 0 || over in captured) continue
        if (board[to] != 0 && to != path.first()) continue
        extended = true
        val nextPath = path + to
        val nextCaptured = captured + over
        if (crowned(piece, to) != piece) out.add(CheckersMove(nextPath, nextCaptured))
        else collectJumps(board, piece, to, nextPath, nextCaptured, out)
    }
    if (!extended && captured.isNotEmpty()) out.add(CheckersMove(path, captured))
}
