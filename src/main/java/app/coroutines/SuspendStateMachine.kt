/*
 * Holds the result and resume state of a suspended LifecycleAwait.awaitLifecycle call;
 * invokeSuspend stores the result, flags state and calls that function again.
 */
package app.coroutines

import androidx.lifecycle.x_2
import awaiting.LifecycleAwait
import continuation.Continuation
import kotlin.jvm.internal.w_2
import suspension.ContinuationBase

class SuspendStateMachine(
    completion: Continuation<Any?>?
): ContinuationBase(completion) {
    var result: Any? = null
    var state = 0
    var ref: w_2? = null
    var owner: x_2? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the top bit of state and keeps the lower bits.
        state = state or Int.MIN_VALUE
        return LifecycleAwait.awaitLifecycle(null, this)
    }
}
