package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.NewsStory

/**
 * One row of a chunked result list: the [row]'s items side by side in [columns] equal cells (a
 * short last row keeps the cells' width), each showing its title and handing the item to
 * [onItem] when clicked. Kind 0 is the news list's row (LazyColumnSections), kind 1 the stats
 * list's (StatsListContent); both draw the same row.
 */
class ResultRowContent(
    private val columns: Int,
    private val kind: Int,
    private val row: List<*>,
    private val onItem: Any?,
) : @Composable (LazyItemScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val colors = ThemeManager.currentTheme()
        val click = onItem as? (Any?) -> Any?
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (index in 0 until columns) {
                val item = row.getOrNull(index)
                if (item == null) {
                    Spacer(Modifier.weight(1f))
                    continue
                }
                Box(
                    Modifier.weight(1f)
                        .background(colors.surface, RoundedCornerShape(8.dp))
                        .clickable { click?.invoke(item) }
                        .padding(12.dp)
                ) {
                    Text(
                        (item as? NewsStory)?.title ?: item.toString(),
                        color = colors.onSurface,
                        fontSize = 15.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
