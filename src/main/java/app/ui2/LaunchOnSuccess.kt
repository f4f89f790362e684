/*
 * Focus callback that launches FocusScroll in the given scope, with the grid state, poster and
 * index, each time the FocusState reports focus.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchOnSuccess(val scope: CoroutineScope, val store: LazyGridState, val source: Poster, val index: Int) : Function1<FocusState, Unit> {
    override fun invoke(p1: FocusState) { handle(p1) }
    fun handle(
        event: FocusState) { if (event.isFocused) scope.launch(block = FocusScroll(store, source, index, null)) }
}
