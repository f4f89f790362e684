package app.ui2

import app.activity.helpers.FeatureAccess
import kotlinx.coroutines.flow.FlowCollector

/** Applies collected settings to [ChannelViewModel.uiState]; [kind] picks which setting. */
class StationStateUpdater(
    val owner: ChannelViewModel,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Kinds 0 and 1 expect a Boolean, and any other value fails the cast. Every other kind ignores
     * value and reorders channels.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val restricted = value as Boolean
                val e = owner.uiState
                // Retried from a fresh read whenever compareAndSet fails, so a change made between
                // the read and the write is not overwritten.
                do {
                    val t = e.value
                    var selectedId = t.lastWatchedId
                    val selected = t.channels.firstOrNull { it.url == selectedId }
                    // When restricted, a selected channel that isn't allowed gives way to the first allowed one.
                    if (restricted && selected != null && !FeatureAccess.isChannelAccessible(selected)) {
                        // If no channel is allowed, selectedId becomes null.
                        selectedId = t.channels.firstOrNull { FeatureAccess.isChannelAccessible(it) }?.url
                    }
                } while (!e.compareAndSet(t, t.copy(lastWatchedId = selectedId, restricted = restricted)))
            }
            // A true value leaves the state unchanged.
            1 -> if (!(value as Boolean)) {
                // Turning this off while the filter is on Favorites falls back to All.
                val e = owner.uiState
                do {
                    val t = e.value
                    var result = t
                    if (t.filter == "Favorites") result = t.copy(filter = "All")
                } while (!e.compareAndSet(t, result))
            }
            else -> {
                val e = owner.uiState
                do {
                    val t = e.value
                } while (!e.compareAndSet(t, t.copy(channels = owner.withSpecialChannels(t.channels))))
            }
        }
    }
}
