package app.ui2

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel

/**
 * One card of a card list (LazyListBuilder): the item's name (a channel's name, else its text) and,
 * when [extras] has one for it, a second line; [padding] dp inside, [elevation] dp high and
 * [spacing] dp below. A click selects the item ([selected], its index in [listState], one more
 * click counted in [channelState]) and hands it to [content]; with [enabled] false the cards only
 * show. Cards whose item is in [keys] are drawn in the theme's highlight. [count], [context],
 * [prefs] and [visible] come with the list and are not needed to draw a card.
 */
class CardListItems(
    private val items: List<Any?>,
    @Suppress("unused") private val count: Int,
    private val listState: MutableState<Any?>,
    private val spacing: Float,
    private val enabled: Boolean,
    private val padding: Float,
    private val elevation: Float,
    private val keys: Set<Any?>,
    @Suppress("unused") private val context: Context,
    @Suppress("unused") private val prefs: SharedPreferences,
    private val content: (Any?) -> Unit,
    private val extras: Map<Any?, Any?>,
    private val selected: MutableState<Any?>,
    @Suppress("unused") private val visible: MutableState<Any?>,
    private val channelState: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val colors = ThemeManager.currentTheme()
        val isSelected = selected.value == item
        val marked = item in keys
        val title = (item as? Channel)?.name ?: item.toString()
        val extra = extras[item]?.toString()
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = spacing.dp)
                .focusHighlight()
                .clickable(enabled = enabled) {
                    selected.value = item
                    listState.value = index
                    channelState.intValue += 1
                    content(item)
                },
            shape = RoundedCornerShape(10.dp),
            color = if (isSelected || marked) colors.highlight else colors.surface,
            contentColor = colors.onSurface,
            shadowElevation = elevation.dp,
        ) {
            Column(modifier = Modifier.padding(padding.dp)) {
                Text(
                    title,
                    fontSize = 16.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (!extra.isNullOrEmpty()) {
                    Text(extra, color = colors.muted, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}
