package app.player

import app.account.Conversation
import app.feed.Channel
import app.feed.ChannelEntry
import app.ui2.TrackKey

/**
 * Item keys of the lazy lists built by app.ui.MultiLambda, one kind per list: 16 a channel entry
 * by its id, 18 a conversation by its uid, 23 a plain string by itself, 24 a video channel by "v:"
 * and its URL (the key its tile uses for focus), 9 a track entry (GridAndSubmitHandler's grid) by its key.
 */
class ChannelSourceHandler(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (kind) {
        16 -> (item as ChannelEntry).id
        18 -> (item as Conversation).uid
        23 -> item as String
        9 -> (item as TrackKey).key
        else -> "v:" + (item as Channel).url
    }
}
