/*
 * Simulates a top-down carrom-style shot game on a 100x100 table, keeping the striker in its own
 * fields and each coin as a mutable FloatArray. Arrow presses set movement and aim directions, Ok
 * starts charging, and the matching release in onPress turns the charge into striker velocity.
 * onUpdate then runs four physics substeps per call until everything has nearly stopped. After
 * that it settles fouls and messages, restages and auto-aims the striker, and ends the game once
 * no coin is left on the table.
 */
package games

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * Carrom-style coin shooting: pot all 9 coins (1 gold Queen + 4 white + 4 black)
 * into the corner pockets. Pocketing the striker is a foul that puts a potted
 * coin back on the centre.
 *
 * Keys: Left/Right move the striker, Up/Down nudge its angle, Ok hold to charge + release.
 */
class CoinShootGame : Game() {

    override val canRedo = true

    override val statusText: String
        get() {
            // Index 5 of each entity is the alive flag: 1 while on the table, 0 once potted.
            val left = coins.count { it[5] == 1f }
            val base = "Shots $moves · Coins left $left"
            return if (message2.isEmpty()) base else "$base\n$message2"
        }

    /** Extra status line after a shot (foul note or praise). */
    private var message2 = ""

    val tableWidth = 100f
    val pocketRadius = 5.2f
    val coinRadius = 2.3f
    /**
     * Also serves as the striker's radius in wall and collision tests, so the striker is larger
     * than a coin (3.1 vs 2.3).
     */
    val wallMargin = 3.1f
    /**
     * The striker is restaged on this row, below the coin cluster around y = 50. Smaller y is
     * further up the table.
     */
    private val strikerStartY = 82f

    // entity = [x, y, vx, vy, type(0 black,1 white,2 gold,9 striker), alive]
    val coins = ArrayList<FloatArray>()
    var strikerX = 50f
    var strikerY = strikerStartY
    private var strikerVelX = 0f
    private var strikerVelY = 0f
    /**
     * Points straight up the table. Angles are kept between -π + 0.12 and -0.12, so shots always
     * head upward.
     */
    var aimAngle = -PI.toFloat() / 2f
    var charge = 0f
    var charging = false
    var shotInMotion = false

    private var strikerMoveDir = 0; private var angleMoveDir = 0
    private var coinPotted = false; private var strikerPotted = false

    init {
        coins.add(floatArrayOf(tableWidth / 2, tableWidth / 2, 0f, 0f, 2f, 1f)) // gold queen
        // Eight coins ring the queen at 45° steps, 2.1 coin radii (about 4.83) from the centre,
        // which clears the queen's 4.6 touching distance. Even i gives black (0) and odd i gives
        // white (1), four of each.
        for (i in 0 until 8) {
            val ang = i * PI.toFloat() / 4
            coins.add(floatArrayOf(
                tableWidth / 2 + cos(ang) * coinRadius * 2.1f,
                tableWidth / 2 + sin(ang) * coinRadius * 2.1f,
                0f, 0f, (i % 2).toFloat(), 1f))
        }
    }

    override val delay = 16L

    override fun onInput(p: Input) {
        // Input is ignored while a shot is moving. Directions set here persist until the matching
        // release arrives in onPress.
        if (over || shotInMotion) return
        when (p) {
            Input.Left -> strikerMoveDir = -1
            Input.Right -> strikerMoveDir = 1
            Input.Up -> angleMoveDir = -1
            Input.Down -> angleMoveDir = 1
            Input.Hold -> {}
            Input.Ok -> if (!charging) { charging = true; charge = 0f }
        }
    }

    override fun onPress(p: Input) {
        when (p) {
            Input.Left, Input.Right -> strikerMoveDir = 0
            Input.Up, Input.Down -> angleMoveDir = 0
            Input.Hold -> {}
            // Firing requires a charge started by Ok in onInput. moves counts shots for the status
            // line and the end message.
            Input.Ok -> if (charging && !shotInMotion) {
                charging = false
                // Power runs from 0.6 at zero charge to 4.0 at full charge; for example, charge
                // 0.5 gives 2.3 units per update.
                val power = 0.6f + charge * 3.4f
                strikerVelX = cos(aimAngle) * power
                strikerVelY = sin(aimAngle) * power
                shotInMotion = true
                coinPotted = false
                strikerPotted = false
                message2 = ""
                moves++
            }
        }
    }

    override fun onUpdate() {
        if (over) return
        if (shotInMotion) {
            // Four substeps per update, each moving a body a quarter of its velocity, so fast
            // bodies advance in smaller hops between collision checks.
            repeat(4) { stepPhysics() }
            // A shot ends when the striker and every coin still on the table are below 0.02 speed.
            // Potted coins pass the check because their velocity was zeroed.
            if (hypot(strikerVelX, strikerVelY) < 0.02f && coins.all { it[5] == 0f || hypot(it[2], it[3]) < 0.02f }) {
                shotInMotion = false
                // Revives the first potted coin in list order, which may be the queen, and places
                // it at (50, 50).
                if (strikerPotted) {
                    // foul: return a coin to the center
                    coins.firstOrNull { it[5] == 0f }?.apply { this[0] = tableWidth / 2; this[1] = this[0]; this[5] = 1f }
                    message2 = "Foul! The striker went in"
                } else if (coinPotted) {
                    message2 = "Nice shot!"
                }
                // stage striker for the next shot
                strikerX = 50f; strikerY = strikerStartY; strikerVelX = 0f; strikerVelY = 0f
                // aim at the nearest remaining coin above the striker (auto-aim)
                val target = coins.filter { it[5] == 1f && it[1] < strikerY - 1f }
                    .minByOrNull { hypot(it[0] - strikerX, it[1] - strikerY) }
                // Only coins at least 1 unit above the striker count. The angle is clamped like
                // manual aiming; a coin straight above gives atan2(negative, 0) = -π/2.
                if (target != null) aimAngle = atan2(target[1] - strikerY, target[0] - strikerX).coerceIn(-kotlin.math.PI.toFloat() + 0.12f, -0.12f)
                else aimAngle = -kotlin.math.PI.toFloat() / 2f
                if (coins.none { it[5] == 1f }) endGame("All coins in, in $moves shots!", won = true)
            }
            return
        }
        // aiming phase
        strikerX = (strikerX + strikerMoveDir * 0.6f).coerceIn(20f, 80f)
        // Left/Right slide the striker 0.6 per update within x 20..80. Up/Down turn the aim 0.025
        // rad per update inside the same upward range.
        aimAngle = (aimAngle + angleMoveDir * 0.025f).coerceIn(-kotlin.math.PI.toFloat() + 0.12f, -0.12f)
        // Charge climbs 0.012 per update and wraps to 0 after passing 1, about 84 updates per
        // cycle, so release timing sets the power.
        if (charging) charge = (charge + 0.012f).let { if (it > 1f) 0f else it }
    }

    private fun stepPhysics() {
        // The striker enters as a fresh array at index 0 and is copied back at the end. Coin
        // arrays are the same objects held in coins, so their changes persist directly.
        val bodies = ArrayList<FloatArray>().apply {
            add(floatArrayOf(strikerX, strikerY, strikerVelX, strikerVelY, 9f, if (strikerPotted) 0f else 1f))
            addAll(coins)
        }
        for (b in bodies) {
            if (b[5] == 0f) continue
            // The identity check picks out the striker, which uses wallMargin as its radius.
            val r = if (b === bodies[0]) wallMargin else coinRadius
            b[0] += b[2] * 0.25f; b[1] += b[3] * 0.25f
            // A wall hit clamps the body back inside and reverses that velocity component at 80%
            // speed. The 0.997 factor per substep acts as rolling friction.
            if (b[0] < r) { b[0] = r; b[2] = -b[2] * 0.8f }
            if (b[0] > tableWidth - r) { b[0] = tableWidth - r; b[2] = -b[2] * 0.8f }
            if (b[1] < r) { b[1] = r; b[3] = -b[3] * 0.8f }
            if (b[1] > tableWidth - r) { b[1] = tableWidth - r; b[3] = -b[3] * 0.8f }
            b[2] *= 0.997f; b[3] *= 0.997f
            val pockets = listOf(0f to 0f, tableWidth to 0f, 0f to tableWidth, tableWidth to tableWidth)
            for ((px, py) in pockets) {
                // A body whose centre comes within pocketRadius of a corner is potted: it is
                // marked dead and stopped. The striker or coin flag set here drives the message in
                // onUpdate.
                if (hypot(b[0] - px, b[1] - py) < pocketRadius) {
                    b[5] = 0f; b[2] = 0f; b[3] = 0f
                    if (b === bodies[0]) strikerPotted = true else coinPotted = true
                }
            }
        }
        // collisions
        for (i in 0 until bodies.size) {
            for (j in i + 1 until bodies.size) {
                val a = bodies[i]; val c = bodies[j]
                if (a[5] == 0f || c[5] == 0f) continue
                val rA = if (i == 0) wallMargin else coinRadius
                val dx = c[0] - a[0]; val dy = c[1] - a[1]
                val d = hypot(dx, dy)
                // Skips separated pairs and coincident centres, where the normal would divide by
                // zero. Touching distance is 5.4 for striker-coin and 4.6 for two coins.
                if (d <= 0f || d >= rA + coinRadius) continue
                val nx = dx / d; val ny = dy / d
                val massA = if (i == 0) 1.6f else 1f
                // dvn is the closing speed along the normal from a to c, and only approaching
                // pairs exchange impulse.
                val dvn = (a[2] - c[2]) * nx + (a[3] - c[3]) * ny
                if (dvn > 0f) {
                    // a loses impulse and c gains massA times it, so momentum with masses massA
                    // and 1 is conserved, and the 0.95 factor makes the hit slightly inelastic.
                    // Two coins closing at 2 get an impulse of 1.9.
                    val impulse = 2f * dvn / (1f + massA) * 0.95f
                    a[2] -= impulse * nx; a[3] -= impulse * ny
                    c[2] += impulse * massA * nx; c[3] += impulse * massA * ny
                }
                // Each body is pushed back half the overlap along the normal so the two end
                // exactly touching, whether or not they were approaching.
                val overlap = (rA + coinRadius - d) / 2f
                a[0] -= nx * overlap; a[1] -= ny * overlap
                c[0] += nx * overlap; c[1] += ny * overlap
            }
        }
        // Copies the striker snapshot back into its fields, including the zeroed velocity after a
        // pot.
        strikerX = bodies[0][0]; strikerY = bodies[0][1]; strikerVelX = bodies[0][2]; strikerVelY = bodies[0][3]
    }
}
