package games

import kotlin.random.Random

/**
 * Flappy: the bird falls unless OK (or Up) flaps it upward. Pipes scroll in from the right with a
 * gap to fly through; each pipe passed scores a point. Touching a pipe, the ground or the sky ends
 * the flight.
 */
class FlappyGame : Game() {
    private val random: Random = Random.Default
    val width = 160f
    val height = 100f
    val birdX = 40f
    val birdRadius = 3.2f
    val pipeWidth = 12f
    val gapHeight = 30f
    var birdY = height / 2f
    private var velocity = 0f
    /** Each pipe is [x, top of the gap, passed (1) or not (0)]. */
    val pipes = ArrayList<FloatArray>()
    /** The bird waits in the air until the first flap. */
    var started = false

    override val delay = 16L

    override val statusText: String
        get() = if (started) "Pipes $moves" else "Press OK to flap"

    init {
        addPipe(width + 20f)
    }

    private fun addPipe(x: Float) {
        pipes.add(floatArrayOf(x, 12f + random.nextFloat() * (height - gapHeight - 24f), 0f))
    }

    override fun onInput(input: Input) {
        if (over) return
        if (input == Input.Ok || input == Input.Up) {
            started = true
            velocity = -2.1f
        }
    }

    override fun onUpdate() {
        if (over || !started) return
        velocity = (velocity + 0.14f).coerceAtMost(3.2f)
        birdY += velocity
        // The pipes come a little faster every five points.
        val speed = 1.1f + (moves / 5) * 0.1f
        for (pipe in pipes) {
            pipe[0] -= speed
            if (pipe[2] == 0f && pipe[0] + pipeWidth < birdX - birdRadius) {
                pipe[2] = 1f
                moves++
            }
        }
        pipes.removeAll { it[0] + pipeWidth < 0f }
        if (pipes.last()[0] < width - 62f) addPipe(width)
        if (birdY - birdRadius < 0f || birdY + birdRadius > height) return endGame("Crashed after $moves pipes", false)
        val hit = pipes.any { pipe ->
            birdX + birdRadius > pipe[0] && birdX - birdRadius < pipe[0] + pipeWidth &&
                (birdY - birdRadius < pipe[1] || birdY + birdRadius > pipe[1] + gapHeight)
        }
        if (hit) endGame("Crashed after $moves pipes", false)
    }
}
