/*
 * Renders one weather card in a lazy list: kind 0 shows the short-term card, and any other kind
 * shows the hourly card. Each card gets full-width layout, a title, a select action remembered per
 * onSelect, and content built from the same WeatherReport with a per-card index.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.common.SelectAction
import app.feed.WeatherReport

// Lazy-list item showing one time frame card; kind picks which one.
class TimeframeItem(
    val onSelect: (String) -> Unit,
    val state: WeatherReport,
    val kind: Int
) {
    @Composable
    fun LazyItemScope.Content() {
        when (kind) {
            0 -> {
                // The SelectAction is rebuilt only when onSelect changes; its numeric argument
                // differs per card, 11 here and 21 for the hourly card.
                val onSelect2 = remember(onSelect) { SelectAction(onSelect, 11) }
                showCard(
                    Modifier
                        .fillMaxWidth(1f),
                    "Short Term",
                    onSelect2,
                    ReportCardContent(state, 0) as @Composable () -> Unit
                )
            }
            else -> {
                val onSelect2 = remember(onSelect) { SelectAction(onSelect, 21) }
                showCard(
                    Modifier
                        .fillMaxWidth(1f),
                    "Hourly",
                    onSelect2,
                    ReportCardContent(state, 7) as @Composable () -> Unit
                )
            }
        }
    }
}
