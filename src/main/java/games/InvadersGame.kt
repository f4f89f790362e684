/*
 * Runs an invaders shooter on a 160 by 120 field. The input handlers set the player's move
 * direction and add up to two shots in flight. Each onUpdate tick moves the player, steps the
 * formation on a counter, may drop a bomb, moves and culls projectiles, resolves hits, and refills
 * the grid for a new wave once it is empty. All steps share the flat alive grid, and points are
 * added to moves.
 */
package games

import kotlin.random.Random

class InvadersGame : Game() {

    private val random: Random = Random.Default

    val width = 160f
    val height = 120f

    val columns = 8
    val rows = 4
    val invaderWidth = 10f
    val invaderHeight = 6f
    val columnSpacing = 15f
    val rowSpacing = 10f

    /**
     * Flat grid indexed row * columns + col, so row 2, column 3 is index 19.
     */
    val invaderAlive = BooleanArray(columns * rows) { true }

    var formationX = 10f
    var formationY = 12f
    private var formationStep = 1f

    val groundY = height - 6f
    var playerX = width / 2f

    /**
     * Each shot or bomb is a two-element array of x then y, changed in place each tick.
     */
    val playerShots = mutableListOf<FloatArray>()
    val bombs = mutableListOf<FloatArray>()

    private var lives = 3
    private var wave = 1
    /**
     * Counts down once per tick; while above zero, bomb contact costs no life.
     */
    var invulnerableTicks = 0
    private var stepCounter = 0

    private val frameDelayMs = 16L

    private var moveDirection = 0

    override val statusText: String get() = "Lives $lives \u00b7 Wave $wave"

    override val delay: Long get() = frameDelayMs

    override fun onInput(p: Input) {
        moveDirection = PaddleInput.updateDirection(moveDirection, p, true, Input.Left, Input.Right)
        if (p == Input.Ok || p == Input.Up) {
            // Presses beyond two shots in flight are ignored.
            if (playerShots.size < 2) {
                playerShots.add(floatArrayOf(playerX, groundY - 4f))
            }
        }
    }

    override fun onPress(p: Input) {
        moveDirection = PaddleInput.updateDirection(moveDirection, p, false, Input.Left, Input.Right)
    }

    override fun onUpdate() {
        if (over) return
        if (invulnerableTicks > 0) invulnerableTicks--

        val speed = 2.2f
        playerX += moveDirection * speed
        playerX = playerX.coerceIn(6f, width - 6f)

        val aliveCount = invaderAlive.count { it }
        stepCounter++
        // The formation steps more often as invaders die and waves advance
        val moveThreshold = (4 + aliveCount / 2 - wave.coerceAtMost(4))
        if (stepCounter >= moveThreshold) {
            stepCounter = 0

            // Edges come from the outermost columns and lowest row that still hold a live invader,
            // so clearing a side lets the formation travel further.
            val minX = (0 until columns).firstNotNullOf { col ->
                if ((0 until rows).any { row -> invaderAlive[row * columns + col] }) col else null
            }
            val maxX = (0 until columns).last { col ->
                (0 until rows).any { row -> invaderAlive[row * columns + col] }
            }
            val maxY = (0 until rows).last { row ->
                (0 until columns).any { col -> invaderAlive[row * columns + col] }
            }

            val leftEdge = formationX + minX * columnSpacing
            val rightEdge = formationX + maxX * columnSpacing + invaderWidth

            // On reaching an edge the formation reverses and drops 4 instead of moving sideways
            // that step.
            if ((formationStep > 0 && rightEdge + 2f > width) ||
                (formationStep < 0 && leftEdge - 2f < 0f)
            ) {
                formationStep = -formationStep
                formationY += 4f
            } else {
                formationX += formationStep * 2f
            }

            // The landing test uses the bottom of the lowest live row, measured against 4 above
            // the ground.
            if (formationY + invaderHeight + (maxY * rowSpacing) >= groundY - 4f) {
                endGame("The invaders landed", false)
                return
            }
        }

        // Bombs are dropped more often in later waves
        val fireChance = 0.015f + wave * 0.005f
        if (random.nextFloat() < fireChance) {
            // Picks a random column with a live invader, then bombs from the lowest live invader
            // in that column.
            val bottomCandidates = (0 until columns).mapNotNull { col ->
                for (row in (0 until rows).reversed()) {
                    if (invaderAlive[row * columns + col]) return@mapNotNull col
                }
                null
            }
            val col = bottomCandidates[random.nextInt(bottomCandidates.size)]
            val row = (0 until rows).last { invaderAlive[it * columns + col] }
            val bx = formationX + col * columnSpacing + invaderWidth / 2f
            val by = formationY + row * rowSpacing + invaderHeight
            bombs.add(floatArrayOf(bx, by))
        }

        for (shot in playerShots) {
            shot[1] -= 3.5f
        }
        playerShots.removeAll { it[1] < -3 }

        for (bomb in bombs) {
            bomb[1] += 1.3f + wave * 0.1f
        }
        bombs.removeAll { it[1] > groundY + 3 }

        val hitShots = mutableListOf<FloatArray>()
        for (shot in playerShots) {
            // The cell index comes from division, but the box test below still rejects shots in
            // the 5-unit gaps between invaders.
            val row = ((shot[1] - formationY) / rowSpacing).toInt()
            val col = ((shot[0] - formationX) / columnSpacing).toInt()
            if (row in 0 until rows && col in 0 until columns) {
                val index = row * columns + col
                if (invaderAlive[index]) {
                    val cellX = formationX + col * columnSpacing
                    val cellY = formationY + row * rowSpacing
                    if (shot[0] >= cellX && shot[0] <= cellX + invaderWidth &&
                        shot[1] >= cellY && shot[1] <= cellY + invaderHeight
                    ) {
                        invaderAlive[index] = false
                        // Higher rows are worth more: the top row gives 40 and the bottom row
                        // gives 10.
                        moves += 10 * (rows - row)
                        hitShots.add(shot)
                    }
                }
            }
        }
        // Spent shots are removed after the loop, so the list is not changed while it is being
        // iterated.
        playerShots.removeAll(hitShots)

        val hit = bombs.any { bomb ->
            val closeX = kotlin.math.abs(bomb[0] - playerX) < 6f
            val closeY = bomb[1] >= groundY - 3f && bomb[1] <= groundY + 3f
            closeX && closeY
        }
        // A hit clears every bomb. During the 30 invulnerable ticks, bombs that reach the player
        // stay in flight.
        if (hit && invulnerableTicks == 0) {
            bombs.clear()
            lives--
            invulnerableTicks = 30
            if (lives <= 0) {
                endGame("Game over", false)
                return
            }
        }

        // A cleared grid starts the next wave from the starting position, with faster steps, bombs
        // and drops.
        if (invaderAlive.none { it }) {
            wave++
            invaderAlive.fill(true)
            formationX = 10f
            formationY = 12f
            formationStep = 1f
            playerShots.clear()
            bombs.clear()
        }
    }
}
