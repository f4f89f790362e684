package games

/**
 * The remote's buttons as the games see them: the four arrows, OK, and Hold (OK kept down long
 * enough to repeat, for games that give a long press its own action).
 */
enum class Input {
    Up,
    Down,
    Left,
    Right,
    Ok,
    Hold,
}
