package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Rows of the channel screen's side lists (channels, reading sources, countries), in the theme's
 * colours, and the focus requesters the lists keep per row key. The rows are drawn from the lists'
 * kind-switch lambdas, which pass the composer themselves.
 */
object ListItems {

    /**
     * The focus requester kept in [requesters] under [key] ("lang:" / "lit:" / "country:" plus the
     * row's id); a new one is stored on first use when the map can take it.
     */
    fun focusRequesterFor(key: String, requesters: Map<*, *>): FocusRequester {
        (requesters[key] as? FocusRequester)?.let { return it }
        @Suppress("UNCHECKED_CAST")
        val mutable = requesters as? MutableMap<String, FocusRequester> ?: return FocusRequester.Default
        return mutable.getOrPut(key) { FocusRequester() }
    }

    /** A two-line row: [title] in bold and [subtitle] under it; [onClick] opens it. */
    @Composable
    fun LabeledRow(title: String, subtitle: String, modifier: Modifier, onClick: () -> Unit) {
        val colors = ThemeManager.currentTheme()
        Column(
            modifier.fillMaxWidth().clip(cardShape).background(colors.surface).focusHighlight(cardShape)
                .clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        ) {
            Text(title, color = colors.onSurface, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (subtitle.isNotEmpty()) {
                Text(subtitle, color = colors.onSurfaceVariant, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }

    private val labeledItemContent: @Composable (String, String, Modifier, () -> Unit) -> Unit =
        { title, subtitle, modifier, onClick -> LabeledRow(title, subtitle, modifier, onClick) }

    /** [LabeledRow] with an explicit composer. */
    fun LabeledItem(title: String, subtitle: String, modifier: Modifier, onClick: () -> Unit, composer: Composer, changed: Int) {
        (labeledItemContent as ComposableLambda).invoke(title, subtitle, modifier, onClick, composer, 0)
    }

    /** A channel of a list: its number (when above 0) and name, in the accent colour when [selected]. */
    @Composable
    fun ChannelListRow(number: Int, name: String, selected: Boolean, modifier: Modifier) {
        val colors = ThemeManager.currentTheme()
        Row(
            modifier.background(if (selected) colors.surfaceVariant else Color.Transparent).padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (number > 0) {
                Text(number.toString(), color = colors.accent, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            }
            Text(
                name, color = if (selected) colors.accent else colors.onSurface, fontSize = 16.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal, maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
    }

    private val channelRowContent: @Composable (Int, String, Boolean, Modifier) -> Unit =
        { number, name, selected, modifier -> ChannelListRow(number, name, selected, modifier) }

    /** [ChannelListRow] with an explicit composer. */
    fun ChannelRow(number: Int, name: String, selected: Boolean, modifier: Modifier, composer: Composer, changed: Int) {
        (channelRowContent as ComposableLambda).invoke(number, name, selected, modifier, composer, 0)
    }

    /** A country of the filter list: its flag and name, and how many channels it has. */
    @Composable
    fun CountryRow(label: String, selected: Boolean, channelCount: Int, modifier: Modifier, onClick: () -> Unit) {
        val colors = ThemeManager.currentTheme()
        Row(
            modifier.fillMaxWidth().clip(cardShape).background(if (selected) colors.surfaceVariant else colors.surface)
                .focusHighlight(cardShape).clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                label, modifier = Modifier.weight(1f), color = if (selected) colors.accent else colors.onSurface,
                fontSize = 16.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal, maxLines = 1,
            )
            Text(channelCount.toString(), color = colors.onSurfaceVariant, fontSize = 14.sp)
        }
    }

    private val countryItemContent: @Composable (String, Boolean, Int, Modifier, () -> Unit) -> Unit =
        { label, selected, count, modifier, onClick -> CountryRow(label, selected, count, modifier, onClick) }

    /** [CountryRow] with an explicit composer. */
    fun CountryItem(label: String, selected: Boolean, channelCount: Int, modifier: Modifier, onClick: () -> Unit, composer: Composer, changed: Int) {
        (countryItemContent as ComposableLambda).invoke(label, selected, channelCount, modifier, onClick, composer, 0)
    }
}
