package app.player

/** A player a screen is connected to: [current] is the item it plays, null when none. */
interface PlayerConnection {
    fun current(): Any?
}
