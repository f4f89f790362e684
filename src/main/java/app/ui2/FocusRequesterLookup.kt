/*
 * Acts as a key-to-FocusRequester function over a fixed map, handing each key and the map to
 * ListItems.focusRequesterFor.
 */
package app.ui2

import androidx.compose.ui.focus.FocusRequester

class FocusRequesterLookup(
    val requesters: Map<String, FocusRequester>,
    val kind: Int,
) : (String) -> FocusRequester {
    override fun invoke(key: String): FocusRequester = when (kind) {
        0 -> ListItems.focusRequesterFor(key, requesters)
        else -> ListItems.focusRequesterFor(key, requesters)
    }
}
