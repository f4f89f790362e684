/*
 * Packs two separate jobs behind one function type, picked by the kind code that each constructor
 * sets. Kind 0, from the player constructor, looks up the current status key in the cams map and,
 * when found and the content is both enabled and visible, reports a screen opening to ViewTracker;
 * it returns a ScreenDisposable for the channel. Kind 1, from the list constructor, treats its
 * argument as a LazyListScope and adds one BackdropItem per list entry. Fields are held as Any and
 * cast back per kind, so a mismatched argument fails with a ClassCastException when invoked.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import app.feed.Cam
import app.activity.helpers.ViewTracker
import app.livetv.LiveTvPlayer
import app.livetv.ScreenDisposable

internal class MenuListContent private constructor(
    private val kind: Int,
    private val enabled: Boolean,
    private val visible: Boolean,
    private val items: Any,
    private val state: Any,
    private val extra: Any
) : (Any?) -> Any {

    constructor(
        items: List<Any?>,
        backdropModifier: Any,
        contentPadding: Any,
        enabled: Boolean,
        visible: Boolean
    ) : this(1, enabled, visible, items, backdropModifier, contentPadding)

    constructor(
        enabled: Boolean,
        visible: Boolean,
        channel: LiveTvPlayer,
        channelStatus: MutableState<String?>,
        cams: Map<String, Cam>
    ) : this(0, enabled, visible, channel, channelStatus, cams)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p0: Any?
    ): Any {
        when (kind) {
            0 -> {
                val channel = items as LiveTvPlayer
                val channelStatus = state as MutableState<String?>
                val cams = extra as Map<String, Cam>
                val statusKey = channelStatus.value
                // A null key and a key missing from cams both give null, which skips the tracking
                // call.
                val selectedStatus = if (statusKey != null) cams[statusKey] else null
                if (selectedStatus != null && enabled && visible) {
                    ViewTracker.onScreenOpened(channel, selectedStatus.toChannel())
                }
                // Returned whether or not tracking happened.
                return ScreenDisposable(channel, 2)
            }

            else -> {
                val backdropGroup = items as List<Any?>
                val backdropModifier = state
                // Only this branch reads the argument; kind 0 ignores it.
                val actions = p0 as LazyListScope
                val contentPadding = extra
                // Keys combine the position with hashCode, so equal items or colliding hashes still
                // give distinct keys.
                actions.itemsIndexed(backdropGroup, key = { index, it -> "$index-${it.hashCode()}" }) { _, item ->
                    BackdropItem(item, backdropModifier, contentPadding, enabled, visible)
                }
                return Unit
            }
        }
    }
}
