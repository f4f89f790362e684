/*
 * Draws one channel row of a section's list. Each instance holds the channel list, the click
 * callback, the section, an enabled flag and an optional label. When called with an index, it
 * hands itself and the channel at that index to a stored composable that draws the row from those
 * fields.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel

/**
 * Row i of a feed section's list (ScreenContentLambda4 kind 2): the channel's name, with [label]
 * beside it when there is one; OK hands the channel to [onClick] while [enabled].
 */
internal class SectionItemContent(
    val items: List<Channel>,
    val onClick: (Any?) -> Any?,
    val section: FeedSection,
    val enabled: Boolean,
    val label: String?,
) : (Any?, Int, Composer, Int) -> Unit {
    /**
     * index must lie within items, or items[index] throws IndexOutOfBoundsException. The scope
     * argument and change bits are not used.
     */
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        (itemContent as ComposableLambda).invoke(this, items[index], composer, 0)
    }
}

/**
 * The click is ignored while enabled is false, but the row still draws and can take focus.
 */
private val itemContent: @Composable (SectionItemContent, Channel) -> Unit = { content, channel ->
    val colors = ThemeManager.currentTheme()
    Row(
        Modifier.fillMaxWidth().focusHighlight()
            .clickable(enabled = content.enabled) { content.onClick(channel) }
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        // weight(1f) gives the name the leftover width, keeping the label at the row's end.
        Text(channel.name, color = colors.onSurface, fontSize = 16.sp, modifier = Modifier.weight(1f))
        // With a null label, the row shows only the name.
        content.label?.let { Text(it, color = colors.accent, fontSize = 13.sp) }
    }
}
