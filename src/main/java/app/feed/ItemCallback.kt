package app.feed

/**
 * FeedCallback's [kind] (2: a layer's alpha from a Boolean state, 6: a focused cam becomes the
 * focus key to return to) as the Unit callback that graphicsLayer and onFocusChanged take.
 */
class ItemCallback(kind: Int, target: Any?) : (Any?) -> Unit {
    private val callback = FeedCallback(kind, target)

    override fun invoke(p: Any?) {
        callback(p)
    }
}
