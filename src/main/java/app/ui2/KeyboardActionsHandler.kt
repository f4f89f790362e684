package app.ui2

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// kind 0 submits the camera list form, any other kind runs the search
class KeyboardActionsHandler(
    private val scope: CoroutineScope,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val kind: Int,
) : (KeyboardActionScope) -> Unit {
    /**
     * The three states are passed through in the same order; what each holds depends on kind.
     */
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        when (kind) {
            0 -> CameraListScreen.submitOnce(firstState, secondState, thirdState, scope)
            else -> SearchBar.fetchOnce(firstState, secondState, thirdState, scope)
        }
    }
}
