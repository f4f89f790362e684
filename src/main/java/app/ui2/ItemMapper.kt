/*
 * Serves many small lambdas from one class: the integer kind picks which conversion invoke applies
 * to its untyped argument. Each branch casts the argument to the type it expects, so passing the
 * wrong type for a kind throws ClassCastException. The branches cover size and focus settings,
 * script snippets, list keys, channel filters and grouping, map-entry sort selectors, dispose
 * actions, and prefixed string keys.
 */
package app.ui2

import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.unit.Dp
import app.common.SessionFlags
import app.data.SourceItem
import app.feed.Channel
import app.feed.ChannelCache
import app.feed.EpisodeKey
import app.feed.FeedItem
import app.feed.HomeTab
import app.feed.Show
import app.feed.displayName
import app.feed.sortKey

// Shared selectors and small callbacks, picked by kind.
class ItemMapper(val kind: Int) : (Any?) -> Any? {

    /**
     * The state argument is not stored; only kind is kept.
     */
    constructor(state: ChannelUiState, kind: Int) : this(kind)

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                value as Float
                Dp(0f)
            }
            1 -> {
                (value as FocusProperties).canFocus = false
                Unit
            }
            2 -> {
                // Both key and value must be Strings, and they are placed between single quotes
                // exactly as given.
                val entry = value as Map.Entry<*, *>
                "s.setProperty('${entry.key as String}','${entry.value as String}');"
            }
            3 -> value as String
            4 -> (value as FeedItem).key
            5 -> {
                value as DisposableEffectScope
                // Sets the global effectActive flag while the effect is set up, and returns
                // DisposeAction(1) as the disposal result.
                SessionFlags.effectActive = true
                DisposeAction(1)
            }
            6 -> {
                value as DisposableEffectScope
                DisposeAction(2)
            }
            7 -> {
                val view = value as View
                (view as? WebView)?.destroy()
                Unit
            }
            8 -> (value as SourceItem).id
            9 -> !ChannelCache.isExcluded(value as Channel)
            10 -> (value as Channel).group
            11 -> !ChannelCache.isFeatured(value as Channel)
            12 -> ChannelUiState.keyOf(value as Channel)
            13 -> {
                val channel = value as Channel
                channel.displayName ?: channel.name ?: ""
            }
            14 -> (value as Channel).group
            // Negating the count puts larger values first, e.g. values 5 and 2 give keys -5 and
            // -2. Kinds 16, 20 and 22 give the entry key as a Comparable.
            15 -> -((value as Map.Entry<*, *>).value as Number).toInt()
            16 -> (value as Map.Entry<*, *>).key as Comparable<*>
            17 -> ChannelUiState.keyOf(value as Channel)
            18 -> {
                val channel = value as Channel
                channel.displayName ?: channel.name ?: ""
            }
            19 -> -((value as Map.Entry<*, *>).value as Number).toInt()
            20 -> (value as Map.Entry<*, *>).key as Comparable<*>
            21 -> -((value as Map.Entry<*, *>).value as Number).toInt()
            22 -> (value as Map.Entry<*, *>).key as Comparable<*>
            23 -> (value as Channel).sortKey
            // Gives the largest sort key among a show's episodes by applying kind 26 to each; a
            // show with no episodes gives null.
            24 -> (value as Show).episodes.asSequence().maxOfOrNull { ItemMapper(26).invoke(it) as Comparable<Any> }
            25 -> (value as EpisodeKey).channel.tvgId
            26 -> (value as EpisodeKey).channel.sortKey
            // Kinds 27 and 28 and the default build prefixed string keys; any kind above 28 falls
            // into the genre case.
            27 -> "tab:${(value as Enum<*>).name}"
            28 -> "country:" + (value as String)
            else -> "genre:" + (value as String)
        }
    }
}
