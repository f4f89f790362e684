package app.ui2

import app.account.MessageRepository
import app.account.UserLoader

/**
 * Suspend body for two callers, chosen by [kind]: 0 runs a UserLoader for the
 * repository in another coroutine context and returns its result, 1 refreshes
 * the view model and wraps the value it returns.
 */
class DispatchCoroutine(
    val step: Any?,
    completion: M4.c_2<Any?>?,
    val kind: Int
) : O4.j_2(1, completion), X4.c_2<Any?, Any?> {
    var label = 0

    override fun invoke(p1: Any?): Any? {
        val c = p1 as M4.c_2<Any?>?
        return when (kind) {
            // Invoke never runs this instance. It builds a new one with the same step and kind and
            // starts it at label 0.
            0 -> DispatchCoroutine(step as MessageRepository, c, 0).k(I4.n_2.a)
            else -> DispatchCoroutine(step as ChannelViewModel, c, 1).k(I4.n_2.a)
        }
    }

    override fun k(result: Any?): Any? {
        val coroutine_SUSPENDED = N4.a_2.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                var outcome = result
                when (label) {
                    0 -> {
                        t0.c_2.C(result)
                        val repository = step as MessageRepository
                        label = 1
                        // The UserLoader runs in the o5.d_2.m context. Its result comes back here
                        // directly or later through resume.
                        outcome = h5.y_2.E(o5.d_2.m, UserLoader(repository, null), this)
                        if (outcome === coroutine_SUSPENDED) {
                            return coroutine_SUSPENDED
                        }
                    }
                    1 -> t0.c_2.C(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // In state 1, outcome still holds the value passed to resume, so the loader's
                // result is returned on both paths.
                return outcome
            }
            else -> {
                val resultValue = when (label) {
                    0 -> {
                        t0.c_2.C(result)
                        val viewModel = step as ChannelViewModel
                        label = 1
                        val value = viewModel.refresh(this)
                        if (value === coroutine_SUSPENDED) return coroutine_SUSPENDED
                        value
                    }
                    1 -> {
                        t0.c_2.C(result)
                        (result as I4.j_2<*>).k
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return I4.j_2(resultValue)
            }
        }
    }
}
