/*
 * Gives the favourite button a key handler as a plain (KeyEvent) -> Boolean object, so it can be
 * passed wherever a key callback is expected.
 */
package app.input

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import app.ui2.ChannelUiState
import app.ui2.FeedSection
import app.ui2.gridKeys
import kotlinx.coroutines.CoroutineScope

/** Keys of the favourite button under the detail view's main card: the sections grid's keys. */
class FavoriteButtonKeyHandler(
    first: FeedSection, rest: List<FeedSection>, private val scope: CoroutineScope, private val dialog: MutableState<Any>,
    private val playerFocus: FocusRequester, private val error: MutableState<Any>, private val selecting: MutableState<Any>,
    favorites: ChannelUiState, itemFocus: FocusRequester, lookupTable: Map<String, Any>,
) : (KeyEvent) -> Boolean {
    /**
     * Forwards every event to gridKeys with scope, dialog, playerFocus, error and selecting, and
     * returns gridKeys' answer on whether the key was handled.
     */
    override fun invoke(event: KeyEvent) = gridKeys(event, scope, dialog, playerFocus, error, selecting)
}
