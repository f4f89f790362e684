package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.ChannelSource
import app.feed.SourceActions

/**
 * Row i of a group of the channel-source list (the item content handed to
 * composableLambdaInstance; app.ui.MultiLambda kind 18): the source's title and name; OK opens it
 * through [actions]. A hidden source is shown dimmed.
 */
class SourceItemContent(
    val sources: List<*>,
    val actions: SourceActions,
    val kind: Int,
) : (Any?, Int, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        (sourceRow as ComposableLambda).invoke(this, sources[index] as ChannelSource, composer, 0)
    }
}

private val sourceRow: @Composable (SourceItemContent, ChannelSource) -> Unit = { content, source ->
    val colors = ThemeManager.currentTheme()
    Column(
        Modifier
            .fillMaxWidth()
            .focusHighlight()
            .clickable { content.actions.onOpen(source) }
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Text(source.title ?: source.key, color = if (source.visible) colors.onSurface else colors.muted, fontSize = 16.sp)
        Text(source.name ?: "", color = colors.muted, fontSize = 12.sp)
    }
}
