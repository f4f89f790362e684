/*
 * Modifier-taking lambda that forwards all its captured arguments, plus the modifier it receives,
 * to channels, so the screen content can be built later from one object.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.feed.Channel
import app.livetv.LiveTvPlayer
import app.ui.refs.DensityHolder

/**
 * The MutableState fields are passed on as holders, so channels receives the state objects
 * themselves rather than copies of their current values.
 */
internal class ScreenContentLambda2(
    private val kind: Int,
    private val host: FocusRequester,
    private val onItemClick: () -> Unit,
    private val onItemLongClick: () -> Unit,
    private val model: Channel,
    private val itemContent: (Any?) -> Unit,
    private val items: List<Any?>,
    private val headerContent: (Any?) -> Unit,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val colors: Channel,
    private val pageState: MutableState<Any?>,
    private val scrollState: MutableState<Any?>,
    private val focusState: MutableState<Any?>,
    private val hoverState: MutableState<Any?>,
    private val expandedState: MutableState<Any?>,
    private val tabsHost: LiveTvPlayer,
    private val title: String,
    private val titleState: MutableState<Any?>,
    private val showDivider: Boolean,
    private val showBadge: Boolean,
    private val searchState: MutableState<Any?>,
    private val sortState: MutableState<Any?>,
    private val theme: DensityHolder,
    private val width: Float,
    private val height: Float,
    private val selection: Set<Any?>,
) : (Modifier) -> Unit {
    /**
     * The argument order must match channels' parameters exactly: host, the FocusRequester, comes
     * first, a literal true is inserted after pageState, tabsHost is the LiveTvPlayer, and the
     * modifier goes last.
     */
    override fun invoke(modifier: Modifier) {
        channels(
            host, onItemClick, onItemLongClick, model, itemContent,
            items, headerContent, enabled, selected, colors,
            pageState, true, scrollState, focusState, hoverState,
            expandedState, tabsHost, title, titleState, showDivider,
            showBadge, searchState, sortState, theme,
            width, height, selection, modifier,
        )
    }
}
