// SuspendLambda, CoroutineSingletons and Result.throwOnFailure are internal to the Kotlin stdlib;
// this class is the compiled form of a suspend lambda and extends it as the compiler's output does.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui

import androidx.compose.runtime.MutableState
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.throwOnFailure

// Publishes the current time, then waits until the next minute boundary; repeats forever.
internal class ClockTickCoroutine(
    private val nowState: MutableState<Date>,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    private var stage: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val cor = ClockTickCoroutine(nowState, completion)
        return cor as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        (create(p1, p2) as ClockTickCoroutine).invokeSuspend(Result.success(Unit))
        return CoroutineSingletons.COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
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
                    if (suspend { delay(diff) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
