/*
 * Adds one lazy-list item per channel in the group and draws each through ForecastItemContent,
 * passing every constructor value and the item's index. An instance is itself the content lambda a
 * LazyRow or LazyColumn takes, so each invoke call adds the items to the given scope.
 */
package app.ui2

import Q.b0_2
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.ui.ListIndexLambda

class LazyRowBuilder(val state: ChannelGroup, val itemWidth: Float, val itemSpacing: Float, val expanded: Boolean, val count: Int, val keys: Set<String?>, val context: Context, val preferences: SharedPreferences, val content: Function1<List<Channel>, Unit>, val selectedState: MutableState<String?>, val hoverState: MutableState<String?>, val pressedState: MutableState<String?>, val colors: b0_2) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The list is read once so the item count, the key and content-type lambdas and each item
        // all use the same list.
        val channels = state.channels
        val itemKey = ListIndexLambda(10, channels)
        val itemContentType = ListIndexLambda(11, channels)
        scope.items(channels.size, itemKey, itemContentType) { index ->
            ForecastItemContent(channels, itemWidth, itemSpacing, expanded, count, keys, state, context, preferences, content, selectedState, hoverState, pressedState, colors, index)
        }
    }
}
