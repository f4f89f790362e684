package app.ui2

import app.feed.ReleaseFetcher
import app.feed.ReleaseInfo

/**
 * A two-step state machine: label 0 starts the release fetch and label 1 resumes with its result.
 */
class UpdateCheckCollector(
    val viewModel: HomeViewModel,
    continuation: M4.c_2?
) : O4.j_2(2, continuation), X4.e_2 {
    var stateFlow: k5.E_2? = null
    var label: Int = 0
    var scopeRef: Any? = null

    override fun i(c: M4.c_2?, q1: Any?): M4.c_2 {
        val collector = UpdateCheckCollector(viewModel, c)
        collector.scopeRef = q1
        return collector
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as h5.w_2
        return (i(o1 as M4.c_2, scope) as UpdateCheckCollector).k(I4.n_2.a)
    }

    override fun k(o: Any?): Any? {
        var value = o
        val flow: k5.E_2
        val outcome: Any?
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            flow = stateFlow!!
            outcome = try {
                t0.c_2.C(value)
                value as ReleaseInfo?
            } catch (e: Throwable) {
                t0.c_2.m(e)
            }
        } else {
            t0.c_2.C(value)
            flow = viewModel.updateState
            outcome = try {
                val client = viewModel.updateClient
                // The flow and label are stored before suspending so that the resume at label 1
                // can find the flow.
                scopeRef = null
                stateFlow = flow
                label = 1
                value = h5.y_2.E(o5.d_2.m, ReleaseFetcher(client, null), this)
                if (value === N4.a_2.COROUTINE_SUSPENDED) {
                    return value
                }
                value as ReleaseInfo?
            } catch (e: Throwable) {
                t0.c_2.m(e)
            }
        }
        // A failure thrown at start or delivered on resume both end up here as Failed, using a
        // default text when the message is null.
        val failure: Throwable? = I4.j_2.a(outcome)
        val update: Any
        if (failure == null) {
            val release = outcome as ReleaseInfo?
            update = if (release != null) UpdateAvailable(release) else UpdateInstalledState
        } else {
            update = Failed(failure.message ?: "Could not check for updates.")
        }
        flow.i(null, update)
        return I4.n_2.a
    }
}
