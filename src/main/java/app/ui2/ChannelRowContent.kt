/*
 * Draws one row of a news list through a function object that the caller invokes with a raw
 * composer. `invoke` looks up `items[index]` and runs `rowContent` in that composer. `rowContent`
 * draws the channel's name and, while the shared `expandedState` is true, the details line. One
 * `expandedState` backs every row made by the same instance, so a click toggles the details of all
 * those rows together.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel

/**
 * Row i of a news list: the channel's name, with its group and description while
 * [expandedState] is true; OK opens or closes the details.
 */
class ChannelRowContent(
    val items: List<Channel>,
    val expandedState: MutableState<Boolean>,
    val kind: Int,
) : (Any?, Int, Composer, Int) -> Unit {
    /**
     * `index` must lie within `items`, or the lookup throws `IndexOutOfBoundsException`. `scope`
     * and `changed` are ignored, and 0 is passed as the changed bits.
     */
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        (rowContent as ComposableLambda).invoke(items[index], expandedState, composer, 0)
    }
}

private val rowContent: @Composable (Channel, MutableState<Boolean>) -> Unit = { channel, expanded ->
    val colors = ThemeManager.currentTheme()
    Column(
        Modifier.fillMaxWidth().focusHighlight()
            .clickable { expanded.value = !expanded.value }
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Text(channel.name, color = colors.onSurface, fontSize = 16.sp)
        if (expanded.value) {
            // Null parts are dropped before joining: group "News" with no description gives
            // "News", and both present give "News · Local".
            val details = listOfNotNull(channel.group, channel.desc).joinToString(" \u00b7 ")
            // With neither a group nor a description the text is empty, so an expanded row shows
            // only the name.
            if (details.isNotEmpty()) Text(details, color = colors.muted, fontSize = 13.sp)
        }
    }
}
