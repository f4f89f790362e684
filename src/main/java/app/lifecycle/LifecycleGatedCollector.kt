/*
 * Collects a flow into a produce-state scope, either directly or, when a context is given, inside
 * withContext by delegating to FlowCollectorBlock.
 */
package app.lifecycle

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class LifecycleGatedCollector(
    private val context: CoroutineContext,
    private val flow: Flow<Any?>,
    private val scope: ProduceStateScope<Any?>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // EmptyCoroutineContext means no switch is needed, so collection stays in the caller's
        // context, with a collector built from 0 instead of FlowCollectorBlock's 1.
        if (context == EmptyCoroutineContext) flow.collect(StateValueCollector(this.scope, 0))
        else withContext(context) { FlowCollectorBlock(flow, this@LifecycleGatedCollector.scope).invoke(this) }
    }
}
