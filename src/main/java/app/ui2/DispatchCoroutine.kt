/*
 * Runs one of two suspend bodies chosen by kind, each split into two steps tracked by label.
 * invoke builds a fresh instance with the same step object and kind and starts it at once.
 * invokeSuspend does the work at label 0, sets label 1, and passes COROUTINE_SUSPENDED up if the
 * inner call suspends; a later resume enters label 1 and returns the resumed value. Kind 0 returns
 * the UserLoader result as is. Any other kind returns the value from refreshPlaylist, unwrapped
 * and wrapped again in Result.success.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.ui2

import app.account.MessageRepository
import app.account.UserLoader
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspend body for two callers, chosen by [kind]: 0 runs a UserLoader for the
 * repository in another coroutine context and returns its result, 1 refreshes
 * the view model and wraps the value it returns.
 */
internal class DispatchCoroutine(
    val step: Any?,
    completion: Continuation<Any?>?,
    val kind: Int
) : SuspendLambda(1, completion), Function1<Any?, Any?> {
    /**
     * The value is 0 before the first step and 1 after the inner call has started; any other value
     * makes invokeSuspend throw.
     */
    var label = 0

    /**
     * p1 is the completion. The new instance runs instead of this one, so this object's label
     * never changes.
     */
    override fun invoke(p1: Any?): Any? {
        val c = p1 as Continuation<Any?>?
        return when (kind) {
            0 -> DispatchCoroutine(step as MessageRepository, c, 0).invokeSuspend(Result.success(Unit))
            else -> DispatchCoroutine(step as ChannelViewModel, c, 1).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_SUSPENDED = COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                var outcome = result.getOrNull()
                when (label) {
                    0 -> {
                        // A failed result passed to the first step is thrown before any work
                        // starts.
                        result.throwOnFailure()
                        val repository = step as MessageRepository
                        // label is set before the call so that a resume after suspension enters
                        // the label 1 branch.
                        label = 1
                        // The UserLoader runs in the Dispatchers.IO context. Its result comes back
                        // here directly or later through resume.
                        outcome = suspend { withContext(Dispatchers.IO) { UserLoader(repository).load() } }.startCoroutineUninterceptedOrReturn(this)
                        if (outcome === coroutine_SUSPENDED) {
                            return coroutine_SUSPENDED
                        }
                    }
                    // On resume a failure is rethrown; otherwise the value read into outcome
                    // before the switch is returned.
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return outcome
            }
            else -> {
                // The refresh body yields a value that is itself a Result. Its success value, or
                // null when it failed, is unwrapped and then wrapped again.
                val resultValue = when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val viewModel = step as ChannelViewModel
                        label = 1
                        val value = suspend { viewModel.refreshPlaylist() }.startCoroutineUninterceptedOrReturn(this)
                        if (value === coroutine_SUSPENDED) return coroutine_SUSPENDED
                        (value as Result<*>).getOrNull()
                    }
                    // The resumed value must also be a Result, or the cast throws.
                    1 -> {
                        result.throwOnFailure()
                        (result.getOrNull() as Result<*>).getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // For example, a failed Result from refreshPlaylist ends here as
                // Result.success(null) rather than an exception.
                return Result.success(resultValue)
            }
        }
    }
}
