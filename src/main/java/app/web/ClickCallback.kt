package app.web

import androidx.compose.runtime.MutableState
import app.data.ContentItem

/** A tile's label chip clicked ([kind] 5): the tile's link, else its page, goes into [linkState] to be opened. */
class ClickCallback(
    private val link: String?,
    private val item: ContentItem?,
    private val linkState: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (linkState as MutableState<Any?>).value = link ?: item?.url
    }
}
