/*
 * Collects the flow with a StateValueCollector bound to the stored produce-state scope and ignores
 * the coroutine scope passed to invoke.
 */
package app.lifecycle

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

class FlowCollectorBlock(private val flow: Flow<Any?>, private val scope: ProduceStateScope<Any?>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(StateValueCollector(this.scope, 1))
    }
}
