package app.livetv

import app.feed.Channel

/** Item key of a channel list (ComposeLambda kind 12): a channel's URL, any other item's text. */
class ListKeySelector(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = if (item is Channel) item.url else item.toString()
}
