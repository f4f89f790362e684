/*
 * Runs SelectionStore.prefetch for appContext as a two-step suspend body. Label 0 starts the call
 * and returns COROUTINE_SUSPENDED if it suspends; label 1 handles the resume. The prefetch result
 * is never returned, and both paths end with Unit.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.ui2

import android.content.Context
import app.feed.SelectionStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that runs SelectionStore's prefetch for the given context. */
internal class PrefetchCoroutine(
    val appContext: Context,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(o: Any?, c_: Continuation<*>): Continuation<Unit> = PrefetchCoroutine(appContext, c_ as Continuation<Any?>) as Continuation<Unit>

    /**
     * The scope only passes through create, and each invoke runs a new instance from label 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        return (create(scope, p2 as Continuation<*>) as PrefetchCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_SUSPENDED = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                // label moves to 1 before prefetch starts, so a resume enters the second branch.
                label = 1
                val prefetch: suspend () -> Any? = { SelectionStore.prefetch(appContext) }
                if (prefetch.startCoroutineUninterceptedOrReturn(this as Continuation<Any?>) === coroutine_SUSPENDED) {
                    return coroutine_SUSPENDED
                }
            }
            // A failure from prefetch is rethrown here on resume.
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
