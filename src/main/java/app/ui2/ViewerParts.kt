package app.ui2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.ContentItem

// The pieces of the web tiles and their item list (PdfViewerContent).

object ViewerShapes {
    val cornerShape: Shape = RoundedCornerShape(12.dp)
    val defaultShape: Shape = RoundedCornerShape(8.dp)
    val labelShape: Shape = RoundedCornerShape(6.dp)
}

object ViewerTheme {
    class Colors(val focusBorder: Color)

    /** The tiles' colours, from the app's theme: the focus outline is its accent. */
    fun colors(): Colors = Colors(ThemeManager.currentTheme().accent)
}

/** The chip a labelled tile shows: its label; OK opens the tile's link ([onClick]). */
object LabelChip {
    @JvmStatic
    fun Content(changed: Int, default: Int, composer: Composer, onClick: () -> Unit, modifier: Modifier, label: String, selected: Boolean) {
        (chipContent as ComposableLambda).invoke(onClick, modifier, label, composer, 0)
    }

    private val chipContent: @Composable (() -> Unit, Modifier, String) -> Unit = { onClick, modifier, label ->
        val colors = ThemeManager.currentTheme()
        Box(modifier.clickable(onClick = onClick).padding(12.dp)) {
            Text(
                label,
                modifier = Modifier.background(colors.panel, ViewerShapes.labelShape).padding(horizontal = 10.dp, vertical = 4.dp),
                color = colors.onSurface,
                fontSize = 16.sp,
            )
        }
    }
}

/** The line shown over a tile's loaded page (ContentItems.supportsOverlay). */
object ItemOverlay {
    @JvmStatic
    fun Content(item: ContentItem?, modifier: Modifier?, composer: Composer, changed: Int) {
        (overlayContent as ComposableLambda).invoke(item?.overlay.orEmpty(), modifier ?: Modifier, composer, 0)
    }

    private val overlayContent: @Composable (String, Modifier) -> Unit = { text, modifier ->
        Text(
            text,
            modifier = modifier.padding(8.dp).background(Color.Black.copy(alpha = 0.5f), ViewerShapes.labelShape)
                .padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color.White,
            fontSize = 14.sp,
        )
    }
}

/** A tile clicked: its item goes to [onSelect] (the tile opens full screen). */
class SelectItemAction(private val item: ContentItem?, private val onSelect: (Any?) -> Any?) : () -> Unit {
    override fun invoke() {
        onSelect(item)
    }
}

/**
 * The item list beside the tiles: each item's name, marked while it is in [selection], the
 * current [item] highlighted; the first row takes [focusRequester]. OK gives the item to
 * [onSelect], a long press to [primaryCallback]; [secondaryCallback] gets the list's [label] row.
 */
class ItemListContent(
    val items: List<*>,
    val item: ContentItem?,
    val selection: Set<*>,
    val label: String?,
    val focusRequester: FocusRequester,
    val onSelect: (Any?) -> Any?,
    val wide: Boolean,
    val primaryCallback: (Any?) -> Any?,
    val secondaryCallback: (Any?) -> Any?,
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        if (label != null) {
            scope.item("label") {
                val colors = ThemeManager.currentTheme()
                Text(label, modifier = Modifier.fillMaxWidth().clickable { secondaryCallback(label) }.padding(8.dp), color = colors.muted, fontSize = 14.sp)
            }
        }
        scope.itemsIndexed(items) { index, entry ->
            val content = entry as ContentItem
            val colors = ThemeManager.currentTheme()
            val focus = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier
            Text(
                (if (content in selection) "\u2713 " else "") + content.name,
                modifier = focus.fillMaxWidth().focusHighlight()
                    .combinedClickable(onClick = { onSelect(content) }, onLongClick = { primaryCallback(content) })
                    .background(if (content == item) colors.highlight else colors.surface)
                    .padding(horizontal = 12.dp, vertical = if (wide) 10.dp else 6.dp),
                color = colors.onSurface,
                fontSize = 16.sp,
            )
        }
    }
}
