package games

import kotlin.random.Random

/**
 * Highway driving: the car keeps to one of three lanes and Left/Right change lane. Traffic comes
 * down the road, faster as the drive goes on; every car passed scores a point and the drive ends
 * at the first crash.
 */
class DrivingGame : Game() {
    private val random: Random = Random.Default
    val lanes = 3
    val roadLength = 100f
    val carLength = 14f
    val carY = roadLength - carLength - 4f
    var lane = 1
    /** Each car is [lane, y of its front edge going down the road]. */
    val traffic = ArrayList<FloatArray>()
    /** How far the road markings have scrolled, for the drawing. */
    var scroll = 0f
    private var speed = 0.9f
    private var spawnIn = 30

    override val delay = 16L

    override val statusText: String
        get() = "Cars passed $moves · Speed ${(speed * 100).toInt()}"

    override fun onInput(input: Input) {
        if (over) return
        when (input) {
            Input.Left -> lane = (lane - 1).coerceAtLeast(0)
            Input.Right -> lane = (lane + 1).coerceAtMost(lanes - 1)
            else -> {}
        }
    }

    override fun onUpdate() {
        if (over) return
        speed = (speed + 0.0004f).coerceAtMost(2.6f)
        scroll = (scroll + speed) % 20f
        for (car in traffic) car[1] += speed
        val passed = traffic.count { it[1] - carLength > roadLength }
        moves += passed
        traffic.removeAll { it[1] - carLength > roadLength }
        spawnIn--
        if (spawnIn <= 0) {
            // One lane is always left open in each wave.
            val open = random.nextInt(lanes)
            val blocked = (0 until lanes).filter { it != open }.shuffled(random).take(1 + random.nextInt(lanes - 1))
            for (l in blocked) traffic.add(floatArrayOf(l.toFloat(), -random.nextFloat() * 10f))
            spawnIn = (60 / speed).toInt().coerceAtLeast(18)
        }
        val crash = traffic.any { car ->
            car[0].toInt() == lane && car[1] > carY && car[1] - carLength < carY + carLength
        }
        if (crash) endGame("Crash! $moves cars passed", false)
    }
}
