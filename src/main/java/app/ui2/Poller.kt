/*
 * Jumps the held lazy list to its first item without animation.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListState

internal class Poller(private val source: LazyListState) {

    suspend operator fun invoke() {
        source.scrollToItem(0)
    }

}
