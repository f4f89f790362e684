/*
 * Runs a CacheLoader for startTime and sessions on Dispatchers.IO and writes its result, paired
 * with startTime, into the ProduceStateScope it was started with. invoke makes a new instance
 * whose payload is that scope, then drives invokeSuspend as a two-stage state machine. Stage 0
 * stores the scope and time in fields before starting withContext, and stage 1 reads them back
 * after resumption. Both paths end at the same assignment to the scope's value.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.ui

import androidx.compose.runtime.ProduceStateScope
import app.feed.Channel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads sessions on the IO dispatcher via [CacheLoader] and publishes them paired with [startTime].
internal class LoadSessionCoroutine(
    private val startTime: Long,
    completion: Continuation<*>?,
    private val sessions: List<Channel>
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<ProduceStateScope<Pair<Long, Any?>?>, Continuation<Unit>, Any?> {
    /**
     * Carries the scope from create into the first invokeSuspend call; it is cleared before
     * suspending.
     */
    private var payload: Any? = null
    private var stage: Int = 0
    /**
     * This field and flowState keep the time and scope across the suspension, because the locals
     * are lost when invokeSuspend returns.
     */
    private var cachedTime: Long? = null
    private var flowState: ProduceStateScope<Pair<Long, Any?>?>? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val cor = LoadSessionCoroutine(startTime, completion, sessions)
        cor.payload = value
        return cor as Continuation<Unit>
    }

    override fun invoke(p1: ProduceStateScope<Pair<Long, Any?>?>, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as LoadSessionCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // On a stage-1 resumption payload is already null, so sm is replaced from flowState.
        var sm = payload as ProduceStateScope<Pair<Long, Any?>?>?
        val time: Long
        // On resumption this is the withContext result; at stage 0 it is overwritten by the call
        // below.
        var loaded = result.getOrNull()
        when (stage) {
            0 -> {
                result.throwOnFailure()
                time = startTime
                val context = Dispatchers.IO
                val loader = CacheLoader(time, null, sessions)
                payload = null
                flowState = sm
                cachedTime = time
                stage = 1
                // If withContext completes without suspending, its return value is used directly
                // as loaded.
                loaded = suspend { withContext(context, loader as suspend CoroutineScope.() -> Any?) }.startCoroutineUninterceptedOrReturn(this as Continuation<Any?>)
                if (loaded === CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED
                }
            }
            1 -> {
                time = cachedTime!!
                sm = flowState
                // A failure thrown by the loader is rethrown here, so the state value is left
                // unchanged.
                result.throwOnFailure()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // For example, startTime 1000 and loader result L publish Pair(1000, L).
        sm!!.value = Pair(time, loaded)
        return Unit
    }
}
