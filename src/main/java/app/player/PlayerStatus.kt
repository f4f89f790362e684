package app.player

/** Where the speaker of the lesson sounds stands: starting, able to speak, or without a voice. */
enum class PlayerStatus {
    Loading,
    Ready,
    Unavailable,
}
