package app.feed

/**
 * Equality and hashing cover token, width and height together.
 */
data class Profile(
    val token: String,
    val width: Int,
    val height: Int
) {
    /** The profile of a camera, from the resolution of its video encoder. */
    constructor(width: Int, height: Int, token: String) : this(token, width, height)
}
