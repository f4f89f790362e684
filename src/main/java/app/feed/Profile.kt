package app.feed

/**
 * Equality and hashing cover token, width and height together.
 */
data class Profile(
    val token: String,
    val width: Int,
    val height: Int
)
