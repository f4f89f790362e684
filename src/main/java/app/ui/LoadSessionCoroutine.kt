package app.ui

import androidx.compose.runtime.ProduceStateScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads sessions on the IO dispatcher via [CacheLoader] and publishes them paired with [startTime].
class LoadSessionCoroutine(
    private val startTime: Long,
    completion: Continuation<*>?,
    private val sessions: List<Session>
) : SuspendLambda(2, completion), Function2<ProduceStateScope<Pair<Long, Any?>?>, Continuation<Unit>, Any?> {
    private var payload: Any? = null
    private var stage: Int = 0
    /**
     * cachedTime and flowState keep the time and the scope across the IO suspension, because
     * locals are lost when the method returns.
     */
    private var cachedTime: Long? = null
    private var flowState: ProduceStateScope<Pair<Long, Any?>?>? = null

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        val cor = LoadSessionCoroutine(startTime, completion, sessions)
        cor.payload = value
        return cor
    }

    override fun invoke(p1: ProduceStateScope<Pair<Long, Any?>?>, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as LoadSessionCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // payload is the ProduceStateScope passed to create. It is cleared before suspending so it
        // is not held twice.
        var sm = payload as ProduceStateScope<Pair<Long, Any?>?>?
        val time: Long
        var loaded = result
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
                // Loading runs on Dispatchers.IO. On resume, stage 1 receives the loaded value as
                // result.
                loaded = withContext(context, loader, this)
                if (loaded === CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED
                }
            }
            1 -> {
                time = cachedTime!!
                sm = flowState
                result.throwOnFailure()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Pairing the value with the time it was loaded for lets readers tell which start time the
        // sessions belong to.
        sm!!.value = Pair(time, loaded)
        return Unit
    }
}
