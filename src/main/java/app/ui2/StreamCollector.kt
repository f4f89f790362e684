package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import data.sponsors.Sponsor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Observes [stateHolder] as a snapshot flow and hands each latest value to [generation]. */
internal class StreamCollector(
    private val stateHolder: MutableState<String?>,
    private val generation: Sponsor,
) {
    /**
     * This suspends while collecting. snapshotFlow emits only changed values, so assigning an
     * equal string does not call load again; null is passed through.
     */
    suspend fun collect(scope: CoroutineScope) {
        // collectLatest cancels the work for a value once a newer one arrives.
        snapshotFlow { stateHolder.value }.collectLatest { value ->
            generation.load(value)
        }
    }
}
