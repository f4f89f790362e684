package app.ui2

import kotlin.coroutines.coroutineContext

// Waits two frames, then calls into the holder; any failure is ignored.
internal suspend fun flushCache(cache: h0.q_2) {
    // Both waits are needed; with one, the call runs after a single frame.
    Q.b_2.t(coroutineContext).E { _: Long -> }
    Q.b_2.t(coroutineContext).E { _: Long -> }
    runCatching { h0.q_2.b(cache) }
}
