package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import app.ui2.ThemeManager
import app.ui2.focusHighlight

// The rows of the plain lists built by ComposeLambda kinds 12 and 13, and their keys. A channel is
// shown and keyed by its name and URL; any other item by its text.

private fun labelOf(item: Any?): String = if (item is Channel) item.name else item.toString()

/** Item key of a section list: a channel's URL, any other item's text. */
class SectionKeySelector(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = if (item is Channel) item.url else item.toString()
}

/** Row i of a list: the item's label; OK hands the item to [onClick]. */
class ListRowContent(val kind: Int, val items: List<*>, val onClick: (Any?) -> Any?) : (Any?, Int, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        (rowContent as ComposableLambda).invoke(labelOf(items[index]), false, { onClick(items[index]) }, composer, 0)
    }
}

/** Row i of a section list: the item's label, marked while it is the one in [selection]; OK selects it. */
class SectionRowContent(val items: List<*>, val selection: MutableState<*>, val kind: Int) : (Any?, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        val item = items[index]
        (rowContent as ComposableLambda).invoke(
            labelOf(item), selection.value == item, { (selection as MutableState<Any?>).value = item }, composer, 0,
        )
    }
}

private val rowContent: @Composable (String, Boolean, () -> Unit) -> Unit = { label, selected, onClick ->
    val colors = ThemeManager.currentTheme()
    Text(
        label,
        modifier = Modifier
            .fillMaxWidth()
            .focusHighlight()
            .background(if (selected) colors.highlight else colors.surface)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        color = colors.onSurface,
        fontSize = 16.sp,
    )
}
