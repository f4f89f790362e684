package app.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The header item above a group of a lazy list or grid (the item content handed to
 * composableLambdaInstance). Kind 3: a channel group of the grid, its [title] and how many
 * [items] it holds, in the [colors] given. Kind 4: a group of channel sources, its [title]
 * marked when it is the [selected] one.
 */
class GroupHeaderLambda private constructor(
    val kind: Int,
    val title: String,
    val items: List<*>,
    val colors: ChipData?,
    val selected: String?,
) : (Any?, Composer, Int) -> Unit {

    constructor(title: String, items: List<*>, colors: ChipData, kind: Int) :
        this(kind, title, items, colors, null)

    constructor(kind: Int, title: String, selected: String) :
        this(kind, title, emptyList<Any?>(), null, selected)

    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        (headerContent as ComposableLambda).invoke(this, composer, 0)
    }
}

private val headerContent: @Composable (GroupHeaderLambda) -> Unit = { header ->
    val colors = header.colors ?: ThemeManager.currentTheme()
    Row(
        Modifier.fillMaxWidth().padding(start = 8.dp, top = 12.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (header.kind == 3) {
            Text(header.title, color = colors.onBackground, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text("  " + header.items.size, color = colors.muted, fontSize = 14.sp)
        } else {
            val current = header.title == header.selected
            Text(
                (if (current) "\u2713 " else "") + header.title,
                color = if (current) colors.accent else colors.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
