/*
 * Runs a one-player Pong match in which onUpdate advances both paddles and the ball by one step
 * per tick. The input handlers only set paddleDir, and onUpdate reads it. When the ball reaches a
 * paddle, bounce sets its new angle. When it passes either end, scorePoint either ends the match
 * or calls serve, which resets the ball and starts a pause.
 */
package games

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * A game of Pong: you play on the left against a TV paddle.
 *
 * Where the ball hits a paddle sets the angle at which it flies back.
 */
class PongGame : Game() {

    val random: Random = Random.Default

    val courtWidth = 160f
    val courtHeight = 100f
    val paddleHeight = 20f
    val leftPaddleX = 5f
    val rightPaddleX = courtWidth - 5f
    var paddleDir = 0

    var playerPaddleY = courtHeight / 2f
    var tvPaddleY = courtHeight / 2f
    var ballX = courtWidth / 2f
    var ballY = courtHeight / 2f
    var ballDx = 0f
    var ballDy = 0f
    var ballSpeed = 1.4f
    var tvScore = 0
    var serveDelay = 60   // short pause between points
    override val delay = 16L

    init {
        serve(Random.nextBoolean())
    }

    override val statusText: String get() =
        "You $moves · TV $tvScore"

    override fun onInput(p: Input) {
        paddleDir = PaddleInput.updateDirection(paddleDir, p, true, Input.Up, Input.Down)
    }

    override fun onPress(p: Input) {
        paddleDir = PaddleInput.updateDirection(paddleDir, p, false, Input.Up, Input.Down)
    }

    override fun onUpdate() {
        if (over) return

        val paddleSpeed = 2.4f
        playerPaddleY = (playerPaddleY + paddleDir * paddleSpeed).coerceIn(
            paddleHeight / 2f,
            courtHeight - paddleHeight / 2f
        )

        // TV paddle. Tracks the ball when the ball is coming at it, otherwise it returns to the middle.
        val target = if (ballDx > 0f) ballY else courtHeight / 2f
        val tvSpeed = tvScore * 0.1f + 1.05f
        // The step toward the target is clamped to ±tvSpeed. With a score of 0 that is 1.05 per
        // tick, and with a score of 3 it is 1.35, against the player's 2.4.
        tvPaddleY += (target - tvPaddleY).coerceIn(-tvSpeed, tvSpeed)
        tvPaddleY = tvPaddleY.coerceIn(paddleHeight / 2f, courtHeight - paddleHeight / 2f)

        // Both paddles keep moving during the serve pause, but the ball stays where it is.
        if (serveDelay > 0) {
            serveDelay -= 1
            return
        }

        ballX += ballDx
        ballY += ballDy

        // Top and bottom edges.
        if (ballY < 1.5f) {
            ballY = 1.5f
            ballDy = abs(ballDy)
        }
        if (ballY > courtHeight - 1.5f) {
            ballY = courtHeight - 1.5f
            ballDy = -abs(ballDy)
        }

        // A hit needs the ball within 2 of the paddle's x and within 11.5 of its centre, which is
        // half the paddle plus 1.5. The ballDx sign check stops a ball that has just bounced from
        // bouncing again inside the same window.
        if (ballDx < 0f && ballX <= leftPaddleX + 2f && ballX >= leftPaddleX - 2f && abs(ballY - playerPaddleY) <= paddleHeight / 2f + 1.5f) {
            bounce(playerPaddleY, 1f)
        }
        if (ballDx > 0f && ballX >= rightPaddleX - 2f && ballX <= rightPaddleX + 2f && abs(ballY - tvPaddleY) <= paddleHeight / 2f + 1.5f) {
            bounce(tvPaddleY, -1f)
        }

        if (ballX < 0f) {
            scorePoint(playerScored = false)
        }
        if (ballX > courtWidth) {
            scorePoint(playerScored = true)
        }
    }

    fun bounce(paddleY: Float, direction: Float) {
        // Starting from 1.4, the 3.4 cap is reached after 17 paddle hits.
        ballSpeed = min(ballSpeed + 0.12f, 3.4f)
        // A ball 5 above the paddle's centre gives an offset of -0.5.
        val offset = ((ballY - paddleY) / (paddleHeight / 2f)).coerceIn(-1f, 1f)
        // Keep the ball's total speed constant as we angle it.
        ballDy = offset * ballSpeed * 0.75f
        // Because |ballDy| is at most 0.75 of the speed, the square root never gets a negative
        // number. At a speed of 1.52 with an offset of 0.5, ballDy is 0.57 and ballDx is about
        // 1.41.
        ballDx = direction * sqrt(ballSpeed * ballSpeed - ballDy * ballDy)
    }

    fun scorePoint(playerScored: Boolean) {
        if (playerScored) moves += 1 else tvScore += 1
        when {
            // The first side to reach 7 points wins. The check runs right after the point is
            // added.
            moves >= 7 -> endGame("You win $moves to $tvScore!", true)
            tvScore >= 7 -> endGame("The TV wins $tvScore to $moves", false)
            else -> serve(playerScored)
        }
    }

    fun serve(leftward: Boolean) {
        ballX = courtWidth / 2f
        ballY = courtHeight / 2f
        ballSpeed = 1.4f
        ballDx = if (leftward) -ballSpeed else ballSpeed
        // At the serve speed of 1.4, this gives a vertical drift between -0.7 and 0.7.
        ballDy = (random.nextFloat() - 0.5f) * ballSpeed
        serveDelay = 50
    }
}
