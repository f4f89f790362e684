// SuspendLambda, CoroutineSingletons, createFailure and Result.throwOnFailure are internal to the
// Kotlin stdlib; this class is the compiled form of a suspend lambda and extends it as the
// compiler's output does.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui

import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.createFailure
import kotlin.throwOnFailure

// Waits 100 ms, then requests focus; failures are ignored.
internal class DelayedResetCoroutine(
    private val initialState: FocusRequester,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Keeps the FocusRequester across the suspension at the delay, so that stage 1 can read it
     * back when the coroutine resumes.
     */
    private var currentState: FocusRequester? = null
    /**
     * 0 means not yet started and 1 means the delay has been started; any other value makes
     * invokeSuspend throw.
     */
    private var stage: Int = 0
    /**
     * Receives the value given to create, which is the CoroutineScope when called from invoke;
     * stage 0 clears it, and invokeSuspend never reads it.
     */
    private var payload: Any? = null

    /**
     * Each call builds a new instance around the same FocusRequester, so each launch runs its own
     * state machine from stage 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val cor = DelayedResetCoroutine(initialState, completion)
        cor.payload = value
        return cor as Continuation<Unit>
    }

    /**
     * Runs the new instance at once and returns COROUTINE_SUSPENDED if the delay suspended, or
     * Unit if it finished.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as DelayedResetCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val sm: FocusRequester
        when (stage) {
            0 -> {
                result.throwOnFailure()
                sm = initialState
                try {
                    payload = null
                    currentState = sm
                    stage = 1
                    // The delay resumes this object, so invokeSuspend is entered again with stage
                    // 1; if the delay does not suspend, control falls through to requestFocus.
                    if (suspend { delay(100L) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    // A throwable from starting the delay is wrapped and dropped, and the
                    // coroutine ends with Unit without requesting focus.
                    createFailure(e)
                    return Unit
                }
            }
            1 -> {
                // A failed resumption result, such as cancellation during the delay, is caught
                // below, so focus is not requested.
                sm = currentState!!
                try {
                    result.throwOnFailure()
                } catch (e: Throwable) {
                    createFailure(e)
                    return Unit
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            // Any throwable from requestFocus is dropped, and Unit is returned either way.
            sm.requestFocus()
        } catch (e: Throwable) {
            createFailure(e)
        }
        return Unit
    }
}
