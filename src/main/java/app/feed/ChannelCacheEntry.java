package app.feed;

/**
 * Pairs a channel reference with an id that may be null.
 */
public final class ChannelCacheEntry extends y5.l_2 {
    public final ChannelRef channel;
    public final Long id;

    public ChannelCacheEntry(ChannelRef channelRef, Long l) {
        this.channel = channelRef;
        this.id = l;
    }
}
