/*
 * Composable content for an animated visibility block that calls TodaySchedule with the schedule's
 * name, events, size and visibility flag, ignoring the scope it is given.
 */
package app.ui2

import app.feed.Repeater
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.feed.ChannelSchedule
import app.feed.Channel

class AnimatedVisibilityContent(
    private val item: ChannelSchedule,
    private val items: List<Repeater.Event>,
    private val size: Float,
    private val visible: Boolean
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        TodaySchedule(item.name, items, size, visible)
    }
}
