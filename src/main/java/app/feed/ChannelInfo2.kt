package app.feed

/**
 * One country of the channel catalogue: its code (lower case, also its id), display name and
 * how many streams it has.
 */
data class ChannelInfo2(
    val name: String,
    val country: String,
    val streamCount: Int,
) {
    /** The id a selection stores: the lower-case country code. */
    val id: String get() = name
}
