package app.ui

import androidx.compose.runtime.MutableState
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Publishes the current time, then waits until the next minute boundary; repeats forever.
class ClockTickCoroutine(
    private val nowState: MutableState<Date>,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    private var stage: Int = 0

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        val cor = ClockTickCoroutine(nowState, completion)
        return cor
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        (create(p1, p2) as ClockTickCoroutine).invokeSuspend(Unit)
        return CoroutineSingletons.COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (stage) {
            // Stages 0 and 1 share one loop, so each resume publishes a fresh Date before waiting
            // again.
            0, 1 -> {
                result.throwOnFailure()
                while (true) {
                    val now = Date()
                    nowState.value = now
                    // Time left in the current minute. At 45,000 ms past a minute it waits 15,000
                    // ms, and exactly on a boundary it waits a full 60,000 ms, never 0.
                    val diff = 60000L - System.currentTimeMillis() % 60000L
                    stage = 1
                    if (delay(diff, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
