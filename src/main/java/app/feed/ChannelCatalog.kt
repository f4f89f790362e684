package app.feed

/** The channels the app knows of. */
object ChannelCatalog {
    /** The channels of the loaded schedules, in dial order. */
    val channels: List<Channel>
        get() = ChannelCache.state.value.values.sortedWith(compareBy({ it.order }, { it.number })).map { it.toChannel() }

    /** The groups of those channels, each once, for the channel list's extra tabs. */
    val extraGroups: List<String>
        get() = channels.mapNotNull { it.group }.distinct()

    /** The country a channel is labelled with (its country code), or null. */
    fun labelOf(channel: Channel): String? = channel.country?.takeIf { it.isNotBlank() }
}
