package games

/**
 * State of a four-player Ludo game on a 15 x 15 board, as the board drawing reads it.
 *
 * A token's position is -1 while it waits in its yard, 0 to 50 on the shared track counted from
 * its player's start square, 51 to 55 on its home lane, and 56 once it is home.
 */
class LudoGame {
    /** The last roll, 0 while none is shown. */
    var dice: Int = 0

    /** tokens[player][token]: the position of each of the four tokens of each player. */
    val tokens: Array<IntArray> = Array(4) { IntArray(4) { -1 } }

    var currentPlayer: Int = 0

    /** The token the remote is on, -1 for none. */
    var selectedToken: Int = -1

    /** Whether [player]'s token can move with the current roll. */
    fun canMoveToken(player: Int, token: Int): Boolean {
        val position = tokens[player][token]
        return when {
            dice <= 0 -> false
            // Leaving the yard takes a six.
            position == -1 -> dice == 6
            // A move has to end home exactly or before it.
            else -> position + dice <= 56
        }
    }

    /** Whether any token of [player] can move with the current roll. */
    fun canMove(player: Int): Boolean = (0 until 4).any { canMoveToken(player, it) }

    /** The tokens of the current player that can move with the current roll. */
    fun movableTokens(): List<Int> = (0 until 4).filter { canMoveToken(currentPlayer, it) }

    /** A square of the board grid, column x and row y. */
    data class Square(val x: Int, val y: Int)

    companion object {
        /**
         * The 52 squares of the shared track, clockwise, starting at player 0's start square next
         * to its top-left yard. Each next player's start is 13 squares further on.
         */
        val track: List<Square> = buildList {
            for (x in 1..5) add(Square(x, 6))
            for (y in 5 downTo 0) add(Square(6, y))
            add(Square(7, 0))
            for (y in 0..5) add(Square(8, y))
            for (x in 9..14) add(Square(x, 6))
            add(Square(14, 7))
            for (x in 14 downTo 9) add(Square(x, 8))
            for (y in 9..14) add(Square(8, y))
            add(Square(7, 14))
            for (y in 14 downTo 9) add(Square(6, y))
            for (x in 5 downTo 0) add(Square(x, 8))
            add(Square(0, 7))
            add(Square(0, 6))
        }

        /** The track square of a position 0 to 50 of [player]'s tokens. */
        fun trackIndex(player: Int, position: Int): Int = (player * 13 + position) % track.size

        /**
         * Board point ([x], [y]) as seen from seat 0, turned to [player]'s seat: a quarter turn
         * clockwise about the board centre per seat.
         */
        fun rotate(x: Float, y: Float, player: Int): Pair<Float, Float> {
            var px = x
            var py = y
            repeat(((player % 4) + 4) % 4) {
                val nx = 15f - py
                py = px
                px = nx
            }
            return Pair(px, py)
        }
    }
}
