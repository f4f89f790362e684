/*
 * Repairs the selected channel URL when enabled and active, and leaves any selection that matches
 * an item's url untouched.
 */
package app.ui2

import app.feed.Channel
import androidx.compose.runtime.MutableState

internal class DefaultSelector(
    private val enabled: Boolean,
    private val active: Boolean,
    private val items: List<Channel>,
    private val selectedState: MutableState<String?>,
) {
    suspend fun select(scope: kotlinx.coroutines.CoroutineScope) {
        if (!enabled || !active) return
        if (items.any { chan -> chan.url == selectedState.value }) return
        // An empty list clears the selection to null.
        selectedState.value = items.firstOrNull()?.url
    }
}
