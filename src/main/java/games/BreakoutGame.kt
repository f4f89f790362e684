package games

/**
 * Brick breaking: Left/Right move the paddle, OK launches the ball. The ball bounces off the
 * walls, the paddle (its angle set by where it lands on the paddle) and the bricks, which break and
 * score by their row. Three lives; a cleared wall is built again, a little faster.
 */
class BreakoutGame : Game() {
    val width = 160f
    val height = 120f
    val brickColumns = 10
    val brickRows = 5
    val brickWidth = 16f
    val brickHeight = 6f
    val brickTop = 14f
    val paddleWidth = 28f
    val paddleY = height - 8f
    val ballRadius = 2f
    val bricks = BooleanArray(brickColumns * brickRows) { true }
    var paddleX = width / 2f
    var ballX = width / 2f
    var ballY = paddleY - 4f
    private var ballDx = 0f
    private var ballDy = 0f
    /** The ball rests on the paddle until OK launches it. */
    var launched = false
    var lives = 3
    private var level = 1
    private var moveDirection = 0

    override val delay = 16L

    override val statusText: String
        get() = if (launched) "Lives $lives · Level $level" else "Lives $lives · OK launches the ball"

    override fun onInput(input: Input) {
        if (over) return
        moveDirection = PaddleInput.updateDirection(moveDirection, input, true, Input.Left, Input.Right)
        if (input == Input.Ok && !launched) {
            launched = true
            val speed = 1.6f + level * 0.2f
            ballDx = speed * 0.6f
            ballDy = -speed * 0.8f
        }
    }

    override fun onPress(input: Input) {
        moveDirection = PaddleInput.updateDirection(moveDirection, input, false, Input.Left, Input.Right)
    }

    override fun onUpdate() {
        if (over) return
        paddleX = (paddleX + moveDirection * 2.6f).coerceIn(paddleWidth / 2f, width - paddleWidth / 2f)
        if (!launched) {
            ballX = paddleX
            ballY = paddleY - 4f
            return
        }
        ballX += ballDx
        ballY += ballDy
        if (ballX < ballRadius) { ballX = ballRadius; ballDx = -ballDx }
        if (ballX > width - ballRadius) { ballX = width - ballRadius; ballDx = -ballDx }
        if (ballY < ballRadius) { ballY = ballRadius; ballDy = -ballDy }
        // The paddle sends the ball back at an angle set by where it lands.
        if (ballDy > 0f && ballY + ballRadius >= paddleY && ballY < paddleY + 3f &&
            kotlin.math.abs(ballX - paddleX) <= paddleWidth / 2f + ballRadius
        ) {
            val speed = kotlin.math.hypot(ballDx, ballDy)
            val offset = ((ballX - paddleX) / (paddleWidth / 2f)).coerceIn(-1f, 1f)
            ballDx = offset * speed * 0.8f
            ballDy = -kotlin.math.sqrt(speed * speed - ballDx * ballDx)
        }
        hitBrick()
        if (ballY > height) {
            lives--
            launched = false
            if (lives <= 0) endGame("Game over", false)
        }
        if (bricks.none { it }) {
            level++
            bricks.fill(true)
            launched = false
        }
    }

    private fun hitBrick() {
        val col = ((ballX - (width - brickColumns * brickWidth) / 2f) / brickWidth).toInt()
        val row = ((ballY - brickTop) / brickHeight).toInt()
        if (ballY < brickTop || col !in 0 until brickColumns || row !in 0 until brickRows) return
        val index = row * brickColumns + col
        if (!bricks[index]) return
        bricks[index] = false
        // Higher rows score more: the top row 50, the bottom row 10.
        moves += 10 * (brickRows - row)
        ballDy = -ballDy
    }
}
