package app.feed

/**
 * What a row of the channel-source list does: [onOpen] gets the source picked with OK.
 */
class SourceActions(
    val onOpen: (ChannelSource) -> Unit,
)
