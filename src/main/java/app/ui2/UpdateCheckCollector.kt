// SuspendLambda, Result's constructor and createFailure are internal to the Kotlin stdlib; this
// class is the compiled form of a suspend lambda and extends it as the compiler's output does.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.ui2

import app.feed.ReleaseFetcher
import app.feed.ReleaseInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.createFailure
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * A coroutine body that fetches release info on the IO dispatcher and publishes the outcome to
 * viewModel.itemsFlow as an UpdateState. label 0 means not started and 1 means waiting for the
 * fetch.
 */
internal class UpdateCheckCollector(
    val viewModel: HomeViewModel,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Holds the target flow across the suspension, so the resumed call writes to the same flow.
     */
    var stateFlow: MutableStateFlow<UpdateState>? = null
    var label: Int = 0
    var scopeRef: Any? = null

    override fun create(q1: Any?, c: Continuation<*>): Continuation<Unit> {
        // Each launch gets a fresh instance with label 0. The scope is stored here but cleared
        // before the fetch.
        val collector = UpdateCheckCollector(viewModel, c as Continuation<Any?>)
        collector.scopeRef = q1
        return collector
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as CoroutineScope
        return (create(scope, o1 as Continuation<*>) as UpdateCheckCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        var value: Any? = o
        val flow: MutableStateFlow<UpdateState>
        val outcome: Any?
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Resumed after the fetch: a failed result is caught and kept as a failure value
            // instead of being thrown.
            flow = stateFlow!!
            outcome = try {
                o.throwOnFailure()
                o.getOrNull() as ReleaseInfo?
            } catch (e: Throwable) {
                createFailure(e)
            }
        } else {
            o.throwOnFailure()
            flow = viewModel.itemsFlow
            outcome = try {
                val client = viewModel.repository
                scopeRef = null
                // State is saved before the fetch starts, because a suspended fetch returns here
                // and later resumes through the label 1 branch.
                stateFlow = flow
                label = 1
                val fetch: suspend () -> ReleaseInfo? = { withContext(Dispatchers.IO) { ReleaseFetcher(client).fetch() } }
                value = fetch.startCoroutineUninterceptedOrReturn(this as Continuation<ReleaseInfo?>)
                if (value === COROUTINE_SUSPENDED) {
                    // When the fetch suspends, this call returns at once and the rest runs on
                    // resumption.
                    return value
                }
                value as ReleaseInfo?
            } catch (e: Throwable) {
                createFailure(e)
            }
        }
        // outcome is a ReleaseInfo, null, or a failure created above; exceptionOrNull separates
        // the failure case.
        val failure: Throwable? = Result<Any?>(outcome).exceptionOrNull()
        val update: Any
        if (failure == null) {
            // A null result publishes UpdateInstalledState, and a non-null one publishes
            // UpdateAvailable with that release.
            val release = outcome as ReleaseInfo?
            update = if (release != null) UpdateAvailable(release) else UpdateInstalledState
        } else {
            // A failure without a message falls back to a fixed text.
            update = Failed(failure.message ?: "Could not check for updates.")
        }
        flow.value = update as UpdateState
        return Unit
    }
}
