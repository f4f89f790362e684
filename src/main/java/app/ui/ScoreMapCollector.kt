/*
 * Runs ScheduleMapLoaderTask on the default dispatcher with the names, the current map and the
 * duration, then publishes its result to the produce-state value.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScoreMapCollector(
    mapState: MutableState<Map<*, *>?>,
    names: List<Any?>,
    durationMillis: Long,
    stateRef: ProduceStateScope<Any?>
) {
    // With no map yet, stateRef is left unchanged.
    val pos = mapState.value ?: return
    val result = withContext(Dispatchers.Default, ScheduleMapLoaderTask(names, pos, durationMillis, null) as suspend CoroutineScope.() -> Any?)
    stateRef.value = result
}
