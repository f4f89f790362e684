/*
 * Runs as a two-argument suspend lambda: invoke takes a CoroutineScope and a continuation, makes a
 * fresh copy through create, and starts invokeSuspend at once. On its first pass the copy waits
 * one frame of the context's monotonic frame clock. Then it loads the named page from the
 * repository through ViewerComponents.loadContent and requests focus on the result. label and
 * scope carry state between the first pass and the resume after the frame, so create must run
 * before invokeSuspend.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")
@file:OptIn(ExperimentalComposeApi::class)

package app.ui2

import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.focus.FocusRequester
import app.common.FrameCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class LoadPageCoroutine(
    val pageName: String,
    val repository: ContentRepository,
    val snapshotState: FocusRequester,
    val params: Map<String, String>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the frame wait has started, 1 once invokeSuspend is re-entered after
     * the frame; any other value makes invokeSuspend throw.
     */
    var label: Int = 0
    /**
     * Holds the value handed to create; invokeSuspend reads it back as a nullable CoroutineScope
     * and writes it again before suspending.
     */
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val snapshotState = this.snapshotState
        val params = this.params
        // Each run gets a new instance with label 0 and the same page name, repository, focus
        // requester and parameters, so one object can be invoked many times without runs sharing a
        // resume point.
        val coroutine = LoadPageCoroutine(pageName, repository, snapshotState, params, completion as Continuation<Any?>)
        coroutine.scope = value
        return coroutine as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        // Starting with a successful Unit result means the first invokeSuspend always takes the
        // label 0 branch; p1 must be a CoroutineScope or the cast throws.
        return (create(scope, p2 as Continuation<*>) as LoadPageCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val scope = this.scope as CoroutineScope?
        val currentLabel = this.label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // A failed resume, such as a cancelled frame wait, rethrows here and the page is never
            // loaded.
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            // Wait for the next frame before loading
            val onFrame = FrameCallback(28)
            this.scope = scope
            // Set before the wait starts so the resume after the frame lands in the label 1
            // branch.
            this.label = 1
            val context = this.context
            val frameWait: suspend () -> Any? = { context.monotonicFrameClock.withFrameNanos(onFrame) }
            // With this coroutine as completion, a wait that suspends returns COROUTINE_SUSPENDED
            // and invokeSuspend runs again when the frame comes; a value returned at once falls
            // through and loads in this same call.
            val frameResult = frameWait.startCoroutineUninterceptedOrReturn(this as Continuation<Any?>)
            val suspended = COROUTINE_SUSPENDED
            if (frameResult === suspended) {
                return suspended
            }
        }
        val pageName = this.pageName
        val repository = this.repository
        val snapshotState = this.snapshotState
        val params = this.params
        try {
            ViewerComponents.loadContent(repository, snapshotState, params, pageName).requestFocus()
        } catch (e: Throwable) {
            // Load failures are ignored
            Result.failure<Any?>(e)
        }
        // Unit is returned whether loading succeeded or threw.
        return Unit
    }
}
