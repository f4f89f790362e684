package app.ui2

import p.F0_2
import r.D0

class ResumeTask(
    val dispatcher: F0_2
)
{
    suspend fun resume() {
        // The second argument is the negation of dispatcher.a.h(), so 5 becomes -5.
        D0.g(
            dispatcher,
            0 - dispatcher.a.h()
        )
    }
}
