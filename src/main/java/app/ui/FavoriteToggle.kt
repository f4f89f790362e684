package app.ui

import android.content.Context
import app.feed.Channel
import app.ui2.toggleFavorite

/** Long press on a channel card: adds [channel] to the favorites or takes it out, with a toast. */
class FavoriteToggle(
    private val channel: Channel,
    private val onToggle: (Channel) -> Unit,
    private val context: Context,
    private val favoriteIds: Set<String>,
) : () -> Unit {
    override fun invoke() = toggleFavorite(channel, onToggle, context, favoriteIds)
}
