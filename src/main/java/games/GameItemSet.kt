package games

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import app.ui2.focusHighlight

/**
 * One cell of the games grid, for the item at an index of [items]: kind 0 is an extra (web) game,
 * shown by its icon; kind 1 a native game, with its icon, name and best result from [stats]. The
 * cell takes focus through its requester in [focusers] and OK picks the game ([onPick] gets its id).
 */
class GameItemSet(
    val items: List<*>,
    val focusers: Map<*, *>,
    val onPick: (Any?) -> Unit,
    val stats: GameStatsStore,
    val kind: Int,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        (itemContent as ComposableLambda).invoke(this, items[index], composer, 0)
    }
}

private val itemContent: @Composable (GameItemSet, Any?) -> Unit = { set, item ->
    if (set.kind == 0) {
        val extra = item as ConfigEntry
        Box(
            Modifier
                .focusRequester(set.focusers[extra.key] as FocusRequester)
                .focusHighlight()
                .clickable { set.onPick(extra.key) },
            contentAlignment = Alignment.Center,
        ) {
            GameIcon(extra.key, extra.key)
        }
    } else {
        val info = item as GameInfo
        Column(
            Modifier
                .focusRequester(set.focusers[info.id] as FocusRequester)
                .focusHighlight()
                .clickable { set.onPick(info.id) },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            GameIcon(info.id, info.icon)
            Text(info.name, fontWeight = FontWeight.Bold)
            Text(set.stats.getSummary(info), color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
