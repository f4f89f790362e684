package games

/**
 * State of the one-batsman cricket game as its field drawing reads it. Progress and zone values run
 * from 0 at the bowler's end to 1 at the batsman's.
 */
class CricketGame {
    /** Where the ball is on its way down the pitch; negative while no ball is bowled. */
    var ballProgress: Float = -1f

    /** The stretch of the pitch in which a swing hits the ball. */
    var zoneStart: Float = 0f
    var zoneEnd: Float = 0f

    /** True while the bat is swung. */
    var swinging: Boolean = false

    /** How far the struck ball has flown, 1 being the boundary; negative while none is struck. */
    var hitDistance: Float = -1f

    /** Direction of the struck ball in radians, 0 being straight back past the bowler. */
    var hitAngle: Float = 0f
}
