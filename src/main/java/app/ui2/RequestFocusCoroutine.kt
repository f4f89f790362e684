package app.ui2

import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Moves the focus to [focusRequester]; run from an effect once its node is attached. */
class RequestFocusCoroutine(
    private val focusRequester: FocusRequester,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
