/*
 * Schedule entry pairing a channel reference with a nullable Long id, both fixed at construction.
 */
package app.feed;

public final class ChannelCacheEntry extends ScheduleEntry {
    public final ChannelRef channel;
    public final Long id;

    public ChannelCacheEntry(ChannelRef channelRef, Long l) {
        this.channel = channelRef;
        this.id = l;
    }
}
