package app.feed

/** The live channels of the MTA feed; loadFeed sets them when the feed loads. */
object LiveTv {
    @Volatile
    var channels: List<Channel> = emptyList()
}
