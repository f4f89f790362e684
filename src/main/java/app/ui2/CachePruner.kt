/*
 * Runs a polling loop for as long as the calling coroutine lives, comparing the active entry's
 * position between polls. While that position advances, it stages one more cache entry at a time.
 * When it stalls, it releases the newest staged entry. The local list `staged` holds what to
 * release, and the finally block empties it.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.delay

/**
 * Sondea la entrada activa cada 2 s. Mientras avanza, aparta (`h()`) otra entrada
 * de la caché; tras 5 sondeos sin avance libera (`l()`/`i()`) la última apartada.
 * Al cancelarse libera todas las que sigan apartadas.
 */
internal suspend fun pruneCache(
    pip: Boolean,
    activeUrl: String?,
    cache: SnapshotStateMap<String, PlayerEntry>,
    alive: MutableState<Boolean>,
) {
    // The alive flag is read only here, so later changes to it do not stop a running loop.
    if (!pip || !alive.value || activeUrl == null) return
    val staged = mutableListOf<Pair<String, PlayerEntry>>()
    var lastPos = -1
    var stalls = 0
    try {
        while (true) {
            delay(2000)
            val entry = cache[activeUrl]
            val pos = entry?.holder?.player?.let { p ->
                p.h0()
                p.a0?.g
            }
            // Resetting lastPos makes the next valid poll count as zero advance instead of a jump
            // across the gap.
            if (entry == null || !entry.isAlive() || pos == null) { lastPos = -1; continue }
            // Example: positions 10 then 16 give advanced 6, which is above 4.
            val advanced = if (lastPos < 0) 0 else pos - lastPos
            lastPos = pos
            // Identity checks drop pairs whose URL is gone or now maps to another entry.
            staged.removeAll { (u, e) -> cache[u] !== e }
            if (advanced > 4) {
                cache.entries
                    .lastOrNull { (u, e) -> u != activeUrl && staged.none { it.second === e } }
                    ?.let { (u, e) ->
                        e.holder.player.h()
                        staged.add(u to e)
                    }
                stalls = 0
            } else if (++stalls >= 5 && staged.isNotEmpty()) {
                // Five non-advancing polls, about 10 s, release one entry. stalls keeps growing
                // while nothing is staged, so the next stall after staging releases at once.
                val (u, e) = staged.removeAt(staged.lastIndex)
                if (cache[u] === e) e.holder.player.let { it.l(); it.i() }
                stalls = 0
            }
        }
    } finally {
        staged.forEach { (u, e) -> if (cache[u] === e) e.holder.player.let { it.l(); it.i() } }
    }
}
