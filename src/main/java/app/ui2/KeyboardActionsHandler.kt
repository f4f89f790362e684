/*
 * Casts the three untyped states to a String, a Boolean and a nullable Place list, then hands them
 * with the stored scope to startSearch when a keyboard action fires.
 */
package app.ui2

import app.feed.Place
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// kind 0 submits the camera list form, any other kind runs the search
@Suppress("UNCHECKED_CAST")
class KeyboardActionsHandler(
    private val scope: CoroutineScope,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val kind: Int,
) : (KeyboardActionScope) -> Unit {
    /**
     * The KeyboardActionScope argument is not used, and a state holding another type fails the
     * cast here with ClassCastException.
     */
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        when (kind) {
            0 -> startSearch(firstState as MutableState<String>, secondState as MutableState<Boolean>, thirdState as MutableState<List<Place>?>, scope)
            else -> startSearch(firstState as MutableState<String>, secondState as MutableState<Boolean>, thirdState as MutableState<List<Place>?>, scope)
        }
    }
}
