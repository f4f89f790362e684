package app.ui2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.feed.ShelfData
import coil3.compose.AsyncImage

// The rows and shelf tiles drawn by SermonListAction's list kinds (1: rows, 2: the sermon shelf).

/** What a row of a list does: OK picks the row's item, a held OK opens its options. */
class RowActions(val onSelect: (Any?) -> Unit, val onHold: (Any?) -> Unit)

private fun rowLabel(item: Any?): String = if (item is Channel) item.name else item.toString()

private val listRow: @Composable (String, Boolean, Modifier, () -> Unit, () -> Unit) -> Unit = { label, selected, modifier, onClick, onHold ->
    val colors = ThemeManager.currentTheme()
    @OptIn(ExperimentalFoundationApi::class)
    Text(
        label,
        modifier = modifier
            .fillMaxWidth()
            .focusHighlight(FocusRowShape)
            .background(if (selected) colors.highlight else colors.surface)
            .combinedClickable(onLongClick = onHold, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        color = colors.onSurface,
        fontSize = 16.sp,
    )
}

/**
 * Row i of a list (SermonListAction kind 1): the item's label, marked while i is [selectedIndex];
 * the first row takes [focusRequester]. OK marks the row and hands its item to [actions].
 */
class ListRowContent(
    val items: List<*>,
    val focusRequester: FocusRequester,
    val actions: RowActions,
    val selectedIndex: MutableIntState,
    val kind: Int,
) : (Any?, Int, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        val item = items[index]
        (listRow as ComposableLambda).invoke(
            rowLabel(item), index == selectedIndex.intValue,
            if (index == 0) Modifier.focusRequester(focusRequester) else Modifier,
            { selectedIndex.intValue = index; actions.onSelect(item) }, { actions.onHold(item) },
            composer, 0,
        )
    }
}

/**
 * A video's card: a 16:9 picture (its first letter without one), the title and a small line
 * under it. OK calls [onClick], a held OK [onHold].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VideoCard(title: String, subtitle: String, picture: String?, modifier: Modifier, onClick: () -> Unit, onHold: () -> Unit) {
    val colors = ThemeManager.currentTheme()
    Column(
        modifier.width(220.dp).focusHighlight(cardShape).clip(cardShape)
            .combinedClickable(onLongClick = onHold, onClick = onClick).padding(4.dp),
    ) {
        Box(
            Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(cardShape).background(colors.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) {
            if (picture != null) {
                AsyncImage(model = picture, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            } else {
                Text(title.take(1), color = colors.onSurface, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            }
        }
        Text(title, Modifier.padding(top = 6.dp), color = colors.onSurface, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
        if (subtitle.isNotBlank()) Text(subtitle, color = colors.muted, fontSize = 12.sp, maxLines = 1)
    }
}

private val shelfTile: @Composable (String, String, String?, () -> Unit, () -> Unit) -> Unit = { title, subtitle, picture, onClick, onHold ->
    VideoCard(title, subtitle, picture, Modifier, onClick, onHold)
}

/**
 * Sermon i of a shelf (SermonListAction kind 2): its card; OK plays it ([onClick] gets the
 * video), a held OK hands the video and its index to [onLongClick].
 */
class ShelfItemContent(
    val items: List<Channel>,
    val onClick: (Any?) -> Any?,
    val onLongClick: (Any?, Any?) -> Any?,
    val kind: Int,
) : (Any?, Int, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        val video = items[index]
        (shelfTile as ComposableLambda).invoke(
            video.name, video.pub ?: video.added ?: "", video.logo,
            { onClick(video); Unit }, { onLongClick(video, index); Unit }, composer, 0,
        )
    }
}

/** The last tile of a cut shelf: "All sermons" with their number; OK opens the whole [shelf]. */
class ShelfFooterContent(
    val shelf: ShelfData,
    val onClick: (Any?) -> Any?,
    val onSeeAll: (Any?) -> Any?,
    val kind: Int,
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        (shelfTile as ComposableLambda).invoke(
            "All ${shelf.title.lowercase()}", "${shelf.items.size} videos", null,
            { onSeeAll(shelf); Unit }, { onSeeAll(shelf); Unit }, composer, 0,
        )
    }
}
