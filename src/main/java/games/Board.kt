package games

/**
 * A board of pieces: each square holds a signed piece code, 0 for an empty square; the sign is the
 * side and the size the kind of piece (see Tables.weights).
 */
class Board(val cells: IntArray)

/** A move of the piece on square [from] to square [to]. */
data class Move(val from: Int, val to: Int)

object Tables {
    /**
     * The worth of each kind of piece by its code's size (1 pawn, 2 knight, 3 bishop, 4 rook,
     * 5 queen, 6 king), used to try the most profitable captures first.
     */
    val weights = intArrayOf(0, 1, 3, 3, 5, 9, 100)
}
