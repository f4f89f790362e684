/*
 * Wraps one of four click actions in a no-argument lambda. The kind field picks the action, and
 * owner, item, flag and state supply its inputs, with their real types recovered by casts in
 * invoke. The typed constructors fix kind 1 (playing a channel) and kind 2 (toggling a webcam
 * favorite). Kind 0 and the navigation branch are reachable only through the general constructor.
 * An owner or item of the wrong type fails with ClassCastException when invoked.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.feed.Cam
import app.feed.Channel
import app.feed.EpisodeKey
import app.feed.EpisodePlayer
import com.livetv.app.MainActivity

class FavoriteActionLambda : () -> Unit {
    val kind: Int
    val owner: Any?
    val item: Any?
    val flag: Boolean
    val state: MutableState<Any?>

    constructor(context: Context, cam: Cam, flag: Boolean, state: MutableState<Any?>) {
        this.kind = 2
        this.owner = context
        this.item = cam
        this.flag = flag
        this.state = state
    }

    constructor(flag: Boolean, state: MutableState<Any?>, context: Context, channel: Channel) {
        this.kind = 1
        this.flag = flag
        this.state = state
        this.owner = context
        this.item = channel
    }

    constructor(flag: Boolean, owner: Any?, item: Any?, state: MutableState<Any?>, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.owner = owner
        this.item = item
        this.state = state
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val onSelect = owner as (Channel) -> Unit
                val channel = item as Channel
                // With flag set, the callback receives the channel. Otherwise the channel is
                // unused and state only becomes true.
                if (flag) {
                    onSelect(channel)
                } else {
                    state.value = true
                }
            }

            1 -> {
                val context = owner as Context
                val channel = item as Channel
                // Nothing plays when flag is set or when state holds null. Otherwise the String is
                // passed on together with an EpisodeKey built from the channel.
                if (!flag) {
                    val value = state.value as String?
                    if (value != null) {
                        EpisodePlayer.play(EpisodeKey(channel, null, null), context, value, true)
                    }
                }
            }

            2 -> {
                val context = owner as Context
                val cam = item as Cam
                val id = cam.id
                // Adds the id to the stored favorites, or removes it when it is already a favorite
                val preferences: SharedPreferences = context.getSharedPreferences("webcams", 0)
                val stored = preferences.getStringSet("favorites", emptySet())
                val favorites = (stored ?: emptySet()).toSet()
                // For example, stored {a, b} with id c and flag false gives {a, b, c}, and flag
                // true with id a gives {b}. Adding an id that is already present, or removing one
                // that is missing, leaves the set unchanged.
                val updated = if (!flag) {
                    favorites + id
                } else {
                    favorites - id
                }
                context.getSharedPreferences("webcams", 0).edit().putStringSet("favorites", updated).apply()
                // state receives the same set that was written, so the UI shows the new favorites
                // without reading preferences back.
                state.value = updated
            }

            else -> {
                val destination = owner as VodTarget
                val navigator = item as MainActivity
                if (flag) {
                    state.value = destination
                } else {
                    navigator.navigate(destination)
                }
            }
        }
    }
}
