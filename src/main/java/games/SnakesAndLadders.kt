/*
 * Runs snakes and ladders for two to four players, some human and some TV, advanced by onUpdate
 * ticks. onKey picks the player mix. A roll comes from onInput for a human or from onUpdate for
 * the TV, and sets rolled and stepsLeft. Each later tick moves the current player one square until
 * no steps remain, then applies any snake or ladder. turnTimer then pauses the loop for a few
 * ticks; when it reaches zero the turn ends: a win at 100, the same player again after a 6,
 * otherwise the next player.
 */
package games

import kotlin.random.Random

class SnakesAndLadders : Game() {
    private val dice: Random = Random.Default

    var playerCount = 2
    private var humanCount  = 1

    var positions      = IntArray(2)
    private var lastEvent      = ""
    var currentPlayer  = 0
    var lastRoll       = 0
    // Squares still to move for the current roll; stays 0 when the roll would overshoot 100.
    private var stepsLeft      = 0
    private var turnTimer      = 0
    private var rolled         = false

    override val highlights: List<String> = defaultHighlights
    override val status: String = "Who is playing?"
    override val delay = 260L

    private val playerNames = listOf("Red", "Blue", "Green", "Yellow")

    /**
     * Humans take the lowest indices, so in the vs-TV mode player 0, Red, is the human.
     */
    private fun isHuman(player: Int) = player < humanCount

    companion object {
        // Ladders lead up, snakes lead down; both are looked up by the square a move ends on.
        val jumps = mapOf(
            2 to 38, 7 to 14, 8 to 31, 15 to 26, 21 to 42, 28 to 84,
            36 to 44, 51 to 67, 71 to 91, 78 to 98, 87 to 94,
            16 to 6, 46 to 25, 49 to 11, 62 to 19, 64 to 60,
            74 to 53, 89 to 68, 92 to 88, 95 to 75, 99 to 80
        )

        // The player choices of the mode menu, in onKey's key order.
        val defaultHighlights = listOf("You vs the TV", "2 players", "3 players", "4 players")
    }

    override fun onKey(key: Int) {
        // Key 0 is one human against one TV player; key k gives k + 1 players, all human, e.g. key
        // 2 makes 3 players, all starting at square 0.
        playerCount = if (key == 0) 2 else key + 1
        humanCount = if (key == 0) 1 else playerCount
        positions = IntArray(playerCount)
    }

    override val statusText: String
        get() {
            val rollText = when {
                !isHuman(currentPlayer) -> "${playerNames[currentPlayer]} (TV) is playing"
                rolled -> "${playerNames[currentPlayer]} rolled $lastRoll"
                else -> "${playerNames[currentPlayer]}: press OK to roll"
            }
            return rollText + if (lastEvent.isNotEmpty()) "\n$lastEvent" else ""
        }

    override fun onInput(input: Input) {
        // Rolls only on a human's turn with no roll in progress; any input except Hold rolls.
        if (over || rolled) return
        if (!isHuman(currentPlayer)) return
        if (input == Input.Hold) return
        rollDie()
    }

    override fun onUpdate() {
        if (over) return

        if (turnTimer > 0) {
            // The turn ends only on the tick when the timer reaches 0 with no steps left. The TV's
            // pre-roll timer runs out while steps remain, so on that path movement simply resumes.
            turnTimer--
            if (turnTimer == 0 && stepsLeft == 0 && rolled) {
                rolled = false
                if (positions[currentPlayer] == 100) {
                    if (isHuman(currentPlayer)) moves = 1
                    endGame(
                        if (isHuman(currentPlayer)) "${playerNames[currentPlayer]} wins!"
                        else "The TV wins",
                        isHuman(currentPlayer)
                    )
                } else if (lastRoll != 6) {
                    // A 6, even one that overshoots 100, keeps the same player for another roll.
                    currentPlayer = (currentPlayer + 1) % playerCount
                }
            }
            // While the timer runs, no roll or step happens.
            return
        }

        if (!rolled) {
            if (!isHuman(currentPlayer)) {
                // Set before rollDie, which replaces it with 3 on an overshoot. E.g. a TV roll of
                // 4 waits two ticks, then moves on four ticks, one square each.
                turnTimer = 2
                rollDie()
            }
            return
        }

        if (stepsLeft > 0) {
            // The jump is looked up only on the final square, so squares passed on the way have no
            // effect. From 5, a roll of 3 passes 7 and climbs from 8 to 31.
            positions[currentPlayer]++
            val pos = positions[currentPlayer]
            stepsLeft--

            if (stepsLeft == 0) {
                jumps[pos]?.let {
                    lastEvent = if (it > positions[currentPlayer]) {
                        "${playerNames[currentPlayer]} climbed a ladder to $it!"
                    } else {
                        "${playerNames[currentPlayer]} slid down a snake to $it"
                    }
                    positions[currentPlayer] = it
                }
                turnTimer = 2
            }
        }
    }

    private fun rollDie() {
        // nextInt(6) gives 0..5, so the roll is 1..6.
        val roll = dice.nextInt(6) + 1
        lastRoll = roll
        rolled = true
        lastEvent = ""
        // Moves must land exactly on 100. From 97, a roll of 5 leaves the player in place with
        // "needs exactly 3", and the three-tick timer then ends the turn.
        if (positions[currentPlayer] + roll > 100) {
            lastEvent = "${playerNames[currentPlayer]} needs exactly ${100 - positions[currentPlayer]}"
            stepsLeft = 0
            turnTimer = 3
        } else {
            stepsLeft = roll
        }
    }
}
