/*
 * Suspending block that waits 150 ms and requests focus only when the checked list is non-empty;
 * any failure, cancellation included, is caught and dropped.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedCheckCoroutine(
    val checked: MutableState<List<*>?>,
    val flow: FocusRequester,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!checked.value.isNullOrEmpty()) {
            runCatching {
                delay(150)
                flow.requestFocus()
            }
        }
    }
}
