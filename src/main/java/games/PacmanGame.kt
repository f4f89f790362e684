/*
 * A tick-driven Pac-Man on a character maze. Each onUpdate tries to move Pac-Man along a buffered
 * direction, adds pellet points to moves, and reloads the maze with level raised once no pellet
 * remains. It then checks for ghost contact, steps four ghosts and checks again. loadMaze parses
 * the strings into the wall and pellets arrays, indexed y * cellWidth + x, and records the start
 * and ghost home cells that resetPositions returns everyone to.
 */
package games

import kotlin.random.Random

class PacmanGame : Game() {
    companion object {
        val maze = listOf(
            "###################",
            "#o.......#.......o#",
            "#.##.###.#.###.##.#",
            "#.................#",
            "#.##.#.#####.#.##.#",
            "#....#...#...#....#",
            "####.### # ###.####",
            "   #.#       #.#   ",
            "####.# ##-## #.####",
            "    .  #GGG#  .    ",
            "####.# ##### #.####",
            "   #.#       #.#   ",
            "####.# ##### #.####",
            "#........#........#",
            "#.##.###.#.###.##.#",
            "#o.#.....P.....#.o#",
            "##.#.#.#####.#.#.##",
            "#....#...#...#....#",
            "#.######.#.######.#",
            "#.................#",
            "###################"
        )

        /**
         * Plain grid distance that ignores the tunnel wrap, e.g. (1,1) to (4,3) gives 3 + 2 = 5.
         */
        fun manhattan(a: Cell, b: Cell): Int = kotlin.math.abs(a.x - b.x) + kotlin.math.abs(a.y - b.y)
    }

    private val random: Random = Random.Default
    val cellWidth = maze[0].length
    val rows = maze.size
    val wall = BooleanArray(cellWidth * rows)
    /**
     * 0 means empty, 1 a dot worth 10, and 2 a power pellet worth 50 that starts the frightened
     * phase.
     */
    val pellets = IntArray(cellWidth * rows)
    var pacman = Cell(0, 0)
    /**
     * queuedDir is the direction actually applied; nextDir is the latest request, adopted only
     * once its cell is open.
     */
    private var queuedDir = Cell(0, 0)
    private var nextDir = Cell(0, 0)
    val ghostPos = ArrayList<Cell>(4)
    private val ghostDir = ArrayList<Cell>(4)
    /**
     * Counts ghost steps rather than ticks, since it only drops on ticks when ghosts move.
     */
    private val ghostCooldown = IntArray(4)
    private var lives = 3
    private var level = 1
    private var tick = 0
    var frightenTicks = 0
    private var start = Cell(0, 0)
    private var ghostHome = Cell(0, 0)
    var chomp = false
    var facing = Cell(1, 0)
    override val delay = 150L

    init {
        repeat(4) { ghostPos.add(Cell(0, 0)) }
        repeat(4) { ghostDir.add(Cell(0, 0)) }
        loadMaze()
    }

    override val statusText: String get() = "Lives $lives · Level $level"

    override fun onInput(input: Input) {
        val dir = when (input) {
            Input.Left -> Cell(-1, 0)
            Input.Right -> Cell(1, 0)
            Input.Up -> Cell(0, -1)
            Input.Down -> Cell(0, 1)
            else -> return
        }
        nextDir = dir
        // When Pac-Man is stopped, the first key press takes effect on the next tick instead of
        // waiting for an opening.
        if (queuedDir == Cell(0, 0)) {
            queuedDir = nextDir
        }
    }

    override fun onUpdate() {
        if (over) {
            return
        }
        tick++
        chomp = !chomp
        if (nextDir != queuedDir && isWalkable(moveWrapped(pacman, nextDir))) {
            queuedDir = nextDir
        }
        if (queuedDir != Cell(0, 0) && isWalkable(moveWrapped(pacman, queuedDir))) {
            pacman = moveWrapped(pacman, queuedDir)
            facing = queuedDir
        }
        // Wrapping keeps x in range, and isWalkable rejects any row outside the maze, so this
        // index stays in bounds.
        val idx = pacman.y * cellWidth + pacman.x
        if (pellets[idx] == 1) {
            moves += 10
        }
        if (pellets[idx] == 2) {
            moves += 50
            frightenTicks = 45
        }
        pellets[idx] = 0
        // The level is cleared once every dot and power pellet is gone; loadMaze refills them and
        // resets positions.
        if (pellets.none { it != 0 }) {
            level++
            loadMaze()
            return
        }
        // Contact is checked before ghosts move and again after, so a ghost stepping onto Pac-Man
        // is caught in the same tick.
        if (checkGhostCollision()) {
            return
        }
        // Frightened ghosts move every other tick, otherwise they skip every fifth tick.
        val ghostStep = if (frightenTicks > 0) tick % 2 == 0 else tick % 5 != 0
        if (frightenTicks > 0) {
            frightenTicks--
        }
        if (ghostStep) {
            for (i in 0 until 4) {
                if (ghostCooldown[i] > 0) {
                    ghostCooldown[i]--
                    continue
                }
                val dirs = listOf(Cell(0, -1), Cell(-1, 0), Cell(0, 1), Cell(1, 0))
                val reverse = Cell(-ghostDir[i].x, -ghostDir[i].y)
                // Reversing is allowed only at a dead end, when no other open direction exists.
                val options = dirs.filter { it != reverse && isWalkable(moveWrapped(ghostPos[i], it)) }
            .ifEmpty { listOf(reverse) }
                // Each ghost chases its own target cell.
                val target = when (i) {
                    0 -> pacman
                    // A cell four steps ahead of Pac-Man's facing, which may lie outside the grid;
                    // it is only used for distance.
                    1 -> Cell(pacman.x + facing.x * 4, pacman.y + facing.y * 4)
                    // Pac-Man's position mirrored across the vertical centre line.
                    2 -> Cell(cellWidth - 1 - pacman.x, pacman.y)
                    else -> if (random.nextInt(3) == 0) Cell(random.nextInt(cellWidth), random.nextInt(rows)) else pacman
                }
                // One step changes the distance by at most 1, so after multiplying by 4 the random
                // 0..2 term only breaks ties between equally close options.
                ghostDir[i] = if (frightenTicks > 0) options.maxBy { manhattan(moveWrapped(ghostPos[i], it), pacman) + random.nextInt(3) } else options.minBy { manhattan(moveWrapped(ghostPos[i], it), target) * 4 + random.nextInt(3) }
                ghostPos[i] = moveWrapped(ghostPos[i], ghostDir[i])
            }
        }
        checkGhostCollision()
    }

    private fun checkGhostCollision(): Boolean {
        for (i in 0 until 4) {
            if (ghostPos[i] == pacman) {
                if (frightenTicks > 0) {
                    moves += 200
                    // An eaten ghost restarts in the pen and waits 20 ghost steps.
                    ghostPos[i] = ghostHome
                    ghostCooldown[i] = 20
                } else {
                    lives--
                    if (lives <= 0) {
                        endGame("Caught! Game over", false)
                        return true
                    }
                    resetPositions()
                    // Losing a life ends this tick after everyone is reset.
                    return true
                }
            }
        }
        return false
    }

    private fun loadMaze() {
        for (y in 0 until rows) {
            for (x in 0 until cellWidth) {
                val ch = maze[y][x]
                val i = y * cellWidth + x
                wall[i] = ch == '#'
                pellets[i] = when (ch) {
                    '.' -> 1
                    'o' -> 2
                    else -> 0
                }
                if (ch == 'P') {
                    start = Cell(x, y)
                }
                if (ch == 'G') {
                    // The last G in the row wins, so with G at x = 8, 9 and 10, ghostHome becomes
                    // (9, 9), the middle cell.
                    ghostHome = Cell(x - 1, y)
                }
            }
        }
        resetPositions()
    }

    private fun isWalkable(pos: Cell): Boolean {
        // Adding cellWidth first keeps the remainder non-negative when x is -1.
        val x = (pos.x + cellWidth) % cellWidth
        return pos.y in 0 until rows && !wall[pos.y * cellWidth + x]
    }

    private fun resetPositions() {
        pacman = start
        queuedDir = Cell(0, 0)
        nextDir = Cell(0, 0)
        for (i in 0 until 4) {
            // Ghosts 0 to 2 take the three pen cells, and ghost 3 starts one row above home, on
            // the '-' door.
            ghostPos[i] = if (i < 3) Cell(ghostHome.x - 1 + i, ghostHome.y) else Cell(ghostHome.x, ghostHome.y - 1)
            ghostDir[i] = Cell(0, -1)
            // Cooldowns of 0, 12, 24 and 36 release the ghosts one after another.
            ghostCooldown[i] = i * 12
        }
        frightenTicks = 0
    }

    // Horizontal movement wraps around through the side tunnels.
    private fun moveWrapped(pos: Cell, delta: Cell) = Cell((pos.x + delta.x + cellWidth) % cellWidth, pos.y + delta.y)
}
