/*
 * Builds the lazy-list entries for one feed section. Every video comes first, followed by every
 * channel. Each run is added with a single items call that takes a count, a key lambda, a
 * content-type lambda and a row factory. The factories receive the shared selection, expansion,
 * preference and text state, so the rows read and update the same state as the rest of the screen.
 */
package app.ui2

import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.collections.ChannelMap
import app.livetv.LiveTvPlayer
import app.ui.ActionDispatcher2
import app.ui.ActionHandler
import app.ui.ListIndexLambda

class WeekStatsContent(
    val sectionData: FeedSection,
    val progress: Float,
    val selectedIndex: Int,
    val onItemClick: (Any?) -> Unit?,
    val prefs: SharedPreferences,
    val onItemTap: (Any?) -> Unit?,
    val labels: Map<*, *>,
    val expandedState: MutableState<*>,
    val selectionState: MutableState<*>,
    val expandedKeys: Set<*>,
    val theme: LiveTvPlayer,
    val strings: CacheRef,
    val onDismiss: (Any?) -> Unit?,
    val listState: ChannelMap,
    // Accepted but not kept or used.
    unusedState: MutableState<*>,
    otherUnusedState: MutableState<*>,
    val titleState: MutableState<*>,
    val subtitleState: MutableState<*>,
    val countState: MutableState<*>,
    val showHeader: Boolean,
    val scrollState: ChannelMap,
    val footerState: MutableState<*>
) : (LazyListScope) -> Unit {


    /**
     * Sizes are read once per build. Rows therefore match the lists as they stand when the builder
     * runs.
     */
    override fun invoke(scope: LazyListScope) {
        val videos = sectionData.videos
        val videoHandler = ActionHandler(26)
        val size = videos.size
        // The handler and dispatcher tags differ between the two runs (26/18 for videos, 27/19 for
        // channels), keeping each run's lambdas distinct.
        val videoDispatcher = ActionDispatcher2(18, videoHandler, videos)
        val videoIndex = ListIndexLambda(4, videos)
        val itemRows = ItemRowFactory(
            videos, progress, selectedIndex, sectionData, onItemClick,
            prefs, onItemTap, labels, expandedState, selectionState
        )
        // In the order of LazyListScope.items, the dispatcher supplies each item's key and the
        // index lambda supplies its content type.
        scope.items(size, videoDispatcher, videoIndex, itemRows)

        val channels = sectionData.channels
        val channelHandler = ActionHandler(27)
        val size1 = channels.size
        val channelDispatcher = ActionDispatcher2(19, channelHandler, channels)
        val channelIndex = ListIndexLambda(5, channels)
        // Channel rows take most of the shared state, including header visibility, scroll state
        // and the title, subtitle, count and footer states that video rows do not receive.
        val stationRows = StationRowContent(
            channels, sectionData, progress, expandedKeys, theme, strings,
            selectedIndex, prefs, onDismiss, expandedState, listState,
            titleState, subtitleState,
            countState, showHeader, scrollState, labels, footerState
        )
        // Added after the videos, so channel entries always follow the last video in the list.
        scope.items(size1, channelDispatcher, channelIndex, stationRows)
    }
}
