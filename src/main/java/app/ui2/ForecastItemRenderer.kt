package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel

/**
 * Shared state of the grouped channel lists.
 */
object ForecastItemRenderer {
    /**
     * The known country codes, lower case, in the order their groups are listed. A code that is
     * not here sorts after all of these.
     */
    @JvmStatic
    var countryOrder: List<String> = emptyList()

    /** The modes menu's first section. */
    @JvmField
    val defaultSection: MenuSection = MenuSection.Modes

    /** The modes menu's section shown last. */
    @JvmField
    var section: MenuSection = defaultSection

    /** The int state last copied with [section] (PreferenceSyncAction). */
    @JvmField
    var state: Int = 0

    /** The title last copied with [section] (PreferenceSyncAction). */
    @JvmField
    var title: String? = null

    /** The card page last shown of each channel group, by group key. */
    @JvmField
    val pages: MutableMap<String, Int> = HashMap()

    /**
     * Opens [channel] through [onOpen], which asks for the plan when the channel needs one; the
     * [context] and the favourites' [keys] of the caller's list are not needed for it.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun display(channel: Channel, onOpen: (Channel) -> Unit, context: android.content.Context, keys: Set<*>) {
        onOpen(channel)
    }

    /**
     * The picking panel of a grouped list: the search [query] (plain text when [plainQuery], else
     * a field that takes the focus through [searchQuery] and reports edits to [onQueryChange]),
     * the suggested [options] (a click searches for one), the page of [items] with the picked
     * ones ([selected]) marked (a click hands the item's index to [onSelectIndex]), and the
     * buttons to page back, page forward and finish ([onWrapUp]).
     */
    @Composable
    fun PickingPanel(
        items: List<*>,
        selected: Set<*>,
        options: List<*>,
        query: String,
        plainQuery: Boolean,
        searchQuery: FocusRequester,
        onSelectIndex: (Int) -> Unit,
        onQueryChange: (String) -> Unit,
        onWrapUp: () -> Unit,
        onPageBack: () -> Unit,
        onPageForward: () -> Unit,
    ) {
        val colors = ThemeManager.currentTheme()
        Column(Modifier.fillMaxWidth().padding(8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            if (plainQuery) {
                Text(query, color = colors.onBackground, fontSize = 18.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            } else {
                OutlinedTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier.fillMaxWidth().focusRequester(searchQuery),
                    label = { Text("Search") },
                    singleLine = true,
                )
            }
            if (options.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (option in options) {
                        ChannelSection.SectionChip(option.toString(), option.toString() == query) { onQueryChange(option.toString()) }
                    }
                }
            }
            items.forEachIndexed { index, item ->
                Text(
                    (if (item in selected) "\u2713 " else "") + ((item as? Channel)?.name ?: item.toString()),
                    Modifier.fillMaxWidth().focusHighlight().clickable { onSelectIndex(index) }.padding(horizontal = 8.dp, vertical = 4.dp),
                    color = colors.onBackground,
                    fontSize = 16.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = onPageBack, modifier = Modifier.focusHighlight()) { Text("\u25c0") }
                TextButton(onClick = onPageForward, modifier = Modifier.focusHighlight()) { Text("\u25b6") }
                TextButton(onClick = onWrapUp, modifier = Modifier.focusHighlight()) { Text("Done") }
            }
        }
    }

    private val pickingPanelContent:
        @Composable (List<*>, Set<*>, List<*>, String, Boolean, FocusRequester, (Int) -> Unit, (String) -> Unit, () -> Unit, () -> Unit, () -> Unit) -> Unit =
        { items, selected, options, query, plainQuery, searchQuery, onSelectIndex, onQueryChange, onWrapUp, onPageBack, onPageForward ->
            PickingPanel(items, selected, options, query, plainQuery, searchQuery, onSelectIndex, onQueryChange, onWrapUp, onPageBack, onPageForward)
        }

    /** [PickingPanel] for Java callers that pass the composer. */
    @JvmStatic
    fun renderPanel(
        items: ArrayList<*>,
        selected: Set<*>,
        options: ArrayList<*>,
        query: String,
        plainQuery: Boolean,
        searchQuery: FocusRequester,
        onSelectIndex: (Int) -> Unit,
        onQueryChange: (String) -> Unit,
        onWrapUp: () -> Unit,
        onPageBack: () -> Unit,
        onPageForward: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        (pickingPanelContent as ComposableLambda).invoke(
            items, selected, options, query, plainQuery, searchQuery, onSelectIndex, onQueryChange, onWrapUp, onPageBack, onPageForward,
            composer, 0, 0,
        )
    }
}
