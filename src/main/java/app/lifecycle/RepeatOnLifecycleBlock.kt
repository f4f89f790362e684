/*
 * Restarts gated flow collection into the produce-state scope whenever the lifecycle reaches
 * minState, and cancels it when the lifecycle drops below that state.
 */
package app.lifecycle

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

class RepeatOnLifecycleBlock(
    private val lifecycle: Lifecycle,
    private val minState: Lifecycle.State,
    private val context: CoroutineContext,
    private val flow: Flow<Any?>
) {
    suspend operator fun invoke(scope: ProduceStateScope<Any?>) {
        val gated = LifecycleGatedCollector(context, flow, scope)
        lifecycle.repeatOnLifecycle(minState) { gated.invoke(this) }
    }
}
