// Stand-in for an R8-merged class (C0.f0_2: DisposableEffectResults of ui.platform, first argument
// the kind) that the names table can't identify; KeyEventHandler's kind 0 makes its kind 5.
package C0

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.feed.Channel

/** Kind 5: the effect's end takes the one use of [channel] back out of [counts] (none left: no entry). */
class f0_2(val kind: Int, val counts: SnapshotStateMap<String, Int>, val channel: Channel) : DisposableEffectResult {
    override fun dispose() {
        val left = (counts[channel.url] ?: 1) - 1
        if (left > 0) counts[channel.url] = left else counts.remove(channel.url)
    }
}
