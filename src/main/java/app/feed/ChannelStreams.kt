package app.feed

/** The stream a channel plays now. */
object ChannelStreams {
    /**
     * A scheduled channel's programme on air now (ChannelCache), else the channel's own URL; null
     * when nothing airs or the channel has no URL.
     */
    fun streamUrl(channel: Channel): String? {
        val spec = ChannelCache.specFor(channel)
            ?: return channel.url.takeIf { it.isNotBlank() }
        return (ChannelCache.entryAt(spec, System.currentTimeMillis()) as? ShowRequest)?.source?.url
    }
}
