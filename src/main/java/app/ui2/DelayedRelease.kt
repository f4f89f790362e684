package app.ui2

import h0.q_2

internal class DelayedRelease(private val resource: q_2) {

    suspend operator fun invoke() {
        h5.y_2.j(50L)
        // Any exception from the release, including cancellation, is caught and discarded.
        runCatching { q_2.b(resource) }
    }

}
