package games

import kotlin.random.Random

class SudokuGame : Game() {

    private val random: Random = Random

    // ─── Game state ───────────────────────────────────────────────────────────

    val solution = IntArray(81)
    val board = IntArray(81)
    val givens = BooleanArray(81)
    /**
     * 40 is the centre cell: row 4, column 4.
     */
    var selectedCell = 40

    // ─── Difficulty setup ─────────────────────────────────────────────────────

    override val highlights = listOf("Easy", "Medium", "Hard")
    override val status = "How hard?"
    override val hasDifficultySetup = true

    /**
     * Generates a new puzzle based on the chosen clue count.
     *
     * Clue counts by difficulty:
     *   index 0 = Easy — 40 clues
     *   index 1 = Medium  — 32 clues
     *   index 2 = Hard — 27 clues
     */
    override fun onKey(i: Int) {
        // Build a complete valid solution then punch holes in it
        fillSolution(0, solution)
        // The clue count is a floor, not a target. If removing any further cell breaks uniqueness,
        // more clues than this remain.
        val clues = listOf(40, 32, 27)[i]
        solution.copyInto(board)
        // Randomly remove cells until only `clues` remain, keeping uniqueness
        // by checking solution count after each removal
        for (cell in (0 until 81).shuffled(random)) {
            // The loop stops as soon as the given count has dropped to the clue target.
            if (board.count { it != 0 } <= clues) break
            val val0 = board[cell]
            board[cell] = 0
            // The solver works on a copy, so board only changes through the removal and restore
            // below.
            val copy = board.copyOf()
            // With a limit of 2, a result of 1 proves the puzzle still has exactly one solution.
            if (countSolutions(0, 2, copy) != 1) board[cell] = val0  // not unique — restore
        }
        for (n in board.indices) givens[n] = board[n] != 0
        // The cursor moves to the first blank cell, or to cell 0 if none remains.
        selectedCell = givens.indexOfFirst { !it }.let { if (it >= 0) it else 0 }
    }

    // ─── Input ────────────────────────────────────────────────────────────────

    override fun onInput(p: Input) {
        if (over) return
        if (p == Input.Ok) {
            val i = selectedCell
            if (!givens[i]) {
                // Repeated presses cycle through 1 to 9 and then back to blank; 9 wraps to 0.
                board[i] = (board[i] + 1) % 10   // 0 = blank, 1–9 cycling
                if (board.contentEquals(solution)) {
                    moves = 1
                    endGame("Solved! Well done", won = true)
                }
            }
        } else {
            selectedCell = GameTables.nextIndex(selectedCell, p, 9, 9)
        }
    }

    override fun onTick(i: Int) {
        if (over) return
        val i2 = selectedCell
        if (!givens[i2]) {
            // Sets the digit directly, unlike the cycling done by Ok.
            board[i2] = i
            if (board.contentEquals(solution)) {
                moves = 1
                endGame("Solved! Well done", won = true)
            }
        }
    }

    // ─── Solver helpers ───────────────────────────────────────────────────────

    /** Fills [grid] with a complete, randomly-ordered valid solution using back-tracking. */
    fun fillSolution(pos: Int, grid: IntArray): Boolean {
        // The last cell has been filled, so the whole grid is complete.
        if (pos == 81) return true
        for (d in (1..9).shuffled(random)) {
            if (isValidPlacement(pos, d, grid)) {
                grid[pos] = d
                if (fillSolution(pos + 1, grid)) return true
                grid[pos] = 0
            }
        }
        return false
    }

    companion object {
        /** Returns true if placing [digit] at [pos] is valid given [grid]. */
        @JvmStatic
        fun isValidPlacement(pos: Int, digit: Int, grid: IntArray): Boolean {
            // The cell at pos is scanned too, so it must hold 0 or a different digit for the
            // result to be true.
            val row = pos / 9; val col = pos % 9
            // Row and column
            for (n in 0..8) {
                if (grid[row * 9 + n] == digit) return false
                if (grid[n * 9 + col] == digit) return false
            }
            // 3×3 box
            val br = row / 3 * 3; val bc = col / 3 * 3
            // Box origin example: pos 40 gives row 4 and column 4, so the box starts at (3,3).
            for (r in 0..2) for (c in 0..2)
                if (grid[(br + r) * 9 + bc + c] == digit) return false
            return true
        }

        /**
         * Counts solutions up to [limit] using back-tracking.
         * Stops early once the limit is reached, so passing limit=2 is enough
         * to check for uniqueness without enumerating all solutions.
         */
        @JvmStatic
        fun countSolutions(pos: Int, limit: Int, grid: IntArray): Int {
            var pos = pos
            // Skips prefilled cells. Reaching 81 means a full grid, which counts as one solution.
            while (pos < 81 && grid[pos] != 0) pos++
            if (pos == 81) return 1
            var count = 0
            for (d in 1..9) {
                if (isValidPlacement(pos, d, grid)) {
                    grid[pos] = d
                    // Passing limit - count means the total across branches stops at limit. With a
                    // limit of 2, once one solution is found, the later branches only look for one
                    // more.
                    count += countSolutions(pos + 1, limit - count, grid)
                    grid[pos] = 0
                    if (count >= limit) return count
                }
            }
            return count
        }
    }

    // ─── Status ────────────────────────────────────────────────────────────────

    override val isPaused = true

    override val statusText get() =
        "Squares left: ${board.count { it == 0 }}"
}
