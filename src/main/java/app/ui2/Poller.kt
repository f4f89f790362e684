package app.ui2

import app.ui.state.w_2

internal class Poller(private val source: w_2) {

    suspend operator fun invoke() {
        // Each invocation makes a single suspending call on the source.
        w_2.f(source, 0)
    }

}
