/*
 * Runs a falling-block game on a 10 by 20 grid stored row by row in board, where 0 is an empty
 * cell and a locked cell holds its piece type plus one. The active piece is a list of cells placed
 * relative to (pieceX, pieceY). onInput and onUpdate move it through move and rotate, and both
 * test positions with fits. When the piece can no longer fall, lockPiece writes it into board,
 * clears full rows, adds the score to moves and spawns the next piece. If that piece does not fit,
 * the game ends.
 */
package games

import kotlin.math.max
import kotlin.random.Random

/**
 * Tetris game implementation.
 */
class TetrisGame : Game() {

    private val random: Random = Random.Default
    val width = 10
    val height = 20
    val board = IntArray(width * height)
    /**
     * Each entry pairs the side length of the square box the shape rotates in with its cells
     * inside that box.
     */
    val pieces = listOf(
        // I
        4 to listOf(Cell(0, 1), Cell(1, 1), Cell(2, 1), Cell(3, 1)),
        // O
        2 to listOf(Cell(0, 0), Cell(1, 0), Cell(0, 1), Cell(1, 1)),
        // T
        3 to listOf(Cell(1, 0), Cell(0, 1), Cell(1, 1), Cell(2, 1)),
        // S
        3 to listOf(Cell(1, 0), Cell(2, 0), Cell(0, 1), Cell(1, 1)),
        // Z
        3 to listOf(Cell(0, 0), Cell(1, 0), Cell(1, 1), Cell(2, 1)),
        // J
        3 to listOf(Cell(0, 0), Cell(0, 1), Cell(1, 1), Cell(2, 1)),
        // L
        3 to listOf(Cell(2, 0), Cell(0, 1), Cell(1, 1), Cell(2, 1))
    )

    var pieceType = 0
    /**
     * Chosen before init runs spawnPiece, which takes it as the first piece and then picks a new
     * next piece.
     */
    var nextPieceType = random.nextInt(pieces.size)
    private var pieceSize = 3
    private var pieceCells = emptyList<Cell>()
    private var pieceX = 0
    private var pieceY = 0
    private var linesCleared = 0

    init {
        spawnPiece()
    }

    private val alive = true

    /**
     * Always true, so KeyEventHandler acts on every key repeat for this game.
     */
    override val canRedo get() = alive

    override val statusText get() = "Lines ${linesCleared} · Level ${linesCleared / 10 + 1}"

    /**
     * Starts at 600 ms and drops 50 ms per level, with a floor of 100 ms: 25 lines gives 500 ms,
     * and 100 or more lines gives 100 ms.
     */
    override val delay get() = max(100L, 600L - (linesCleared / 10 * 50L))

    override fun onInput(p: Input) {
        if (over) return
        when (p) {
            Input.Up -> rotate()
            Input.Left -> move(-1, 0)
            Input.Right -> move(1, 0)
            Input.Down -> {
                // A soft drop adds one to moves per row moved; a blocked move adds nothing.
                if (move(0, 1)) moves++
            }
            Input.Ok -> drop()
            else -> Unit
        }
    }

    override fun onUpdate() {
        if (over) return
        // A gravity tick that cannot move the piece down locks it in place.
        if (!move(0, 1)) {
            lockPiece()
        }
    }

    private fun move(dx: Int, dy: Int): Boolean {
        val newX = pieceX + dx
        val newY = pieceY + dy
        if (fits(newX, newY, pieceCells)) {
            pieceX = newX
            pieceY = newY
            return true
        }
        return false
    }

    private fun rotate() {
        // Rotates a quarter turn within the pieceSize box; for I (size 4), cell (0, 1) becomes (2,
        // 0).
        val rotated = pieceCells.map { cell ->
            Cell(pieceSize - 1 - cell.y, cell.x)
        }
        // Tries offsets 0, -1, 1, -2 and 2, keeping the first that fits; if none fits, the piece
        // stays unrotated.
        for (kick in listOf(0, -1, 1, -2, 2)) {
            if (fits(pieceX + kick, pieceY, rotated)) {
                pieceCells = rotated
                pieceX += kick
                return
            }
        }
    }

    private fun drop() {
        while (move(0, 1)) {
            // A hard drop adds two per row fallen, then the piece locks at once.
            moves += 2
        }
        lockPiece()
    }

    private fun fits(x: Int, y: Int, cells: List<Cell>): Boolean {
        for (cell in cells) {
            val bx = x + cell.x
            val by = y + cell.y
            // Cells above the top (negative y) are allowed; only the sides and the floor bound a
            // piece there.
            if (bx !in 0 until width || by >= height) return false
            if (by >= 0 && board[by * width + bx] != 0) return false
        }
        return true
    }

    private fun lockPiece() {
        for (cell in currentCells()) {
            if (cell.y < 0) {
                endGame("Game over", false)
                return
            }
            // Stored as pieceType + 1 so that type 0 is not mistaken for an empty cell.
            board[cell.y * width + cell.x] = pieceType + 1
        }

        var cleared = 0
        var y = height - 1
        while (y >= 0) {
            // After a full row is removed, y stays the same, because the row that shifted down
            // into it must be tested too.
            if ((0 until width).all { x -> board[y * width + x] != 0 }) {
                for (yy in y downTo 1) {
                    for (x in 0 until width) {
                        board[yy * width + x] = board[(yy - 1) * width + x]
                    }
                }
                for (x in 0 until width) {
                    board[x] = 0
                }
                cleared++
            } else {
                y--
            }
        }

        // The score is scaled by the level before the new lines are counted; for example, clearing
        // 2 lines at 12 lines cleared gives 300 * 2 = 600.
        val points = listOf(0, 100, 300, 500, 800)[cleared]
        moves += points * (linesCleared / 10 + 1)
        linesCleared += cleared

        spawnPiece()
    }

    fun currentCells(): List<Cell> {
        return pieceCells.map { cell -> Cell(pieceX + cell.x, pieceY + cell.y) }
    }

    private fun spawnPiece() {
        pieceType = nextPieceType
        nextPieceType = random.nextInt(pieces.size)
        pieceSize = pieces[pieceType].first
        pieceCells = pieces[pieceType].second
        // Centers the box: (10 - 3) / 2 and (10 - 4) / 2 both give 3, so every piece starts at
        // column 3.
        pieceX = (width - pieceSize) / 2
        pieceY = 0
        if (!fits(pieceX, pieceY, pieceCells)) {
            endGame("Game over", false)
        }
    }
}
