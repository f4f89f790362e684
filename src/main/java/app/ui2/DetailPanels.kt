/*
 * Shows a show's details beside a list: its name, its group if it has one, its episode count, a
 * Play button and a scrolling list of its episodes. Picking an episode row passes that episode to
 * the caller's select callback, and Play passes the whole show to the action callback. A second
 * entry point takes an explicit Composer. It runs the same panel through a stored composable
 * lambda, so both paths draw the same content.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.EpisodeKey
import app.feed.Show

/** Information panels beside a list. */
object DetailPanels {
    /**
     * A show: its name, group and episodes. Picking an episode calls onSelect with it; Play calls
     * onAction with the show.
     */
    @Composable
    fun InfoPanel(show: Show, onSelect: (EpisodeKey) -> Unit, onAction: (Show) -> Unit) {
        val colors = ThemeManager.currentTheme()
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(show.name, color = colors.onBackground, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            val group = show.group
            // The group line is left out when the group is null or blank.
            if (!group.isNullOrBlank()) Text(group, color = colors.muted, fontSize = 14.sp)
            // The count is singular only for exactly one: 1 gives "1 episode", and 0 gives "0
            // episodes".
            Text(
                if (show.episodes.size == 1) "1 episode" else "${show.episodes.size} episodes",
                color = colors.muted,
                fontSize = 14.sp,
            )
            // Play is shown only when there are episodes, so onAction is never called from here
            // with an empty show.
            if (show.episodes.isNotEmpty()) {
                Button(onClick = { onAction(show) }, modifier = Modifier.focusHighlight()) { Text("\u25B6 Play") }
            }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Each row is its own click target and hands its own episode to onSelect.
                items(show.episodes) { episode ->
                    Text(
                        episode.label,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusHighlight(FocusRowShape)
                            .clickable { onSelect(episode) }
                            .padding(vertical = 8.dp, horizontal = 6.dp),
                        color = colors.onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }

    /**
     * Holds InfoPanel as a composable lambda so the Composer entry point below can invoke it.
     */
    private val infoPanelContent: @Composable (Show, (EpisodeKey) -> Unit, (Show) -> Unit) -> Unit =
        { show, onSelect, onAction -> InfoPanel(show, onSelect, onAction) }

    @JvmStatic
    @JvmName("InfoPanelWithComposer")
    fun InfoPanel(show: Show, onSelect: Function1<*, *>, onAction: Function1<*, *>, composer: Composer, changed: Int) {
        // The callback casts are unchecked, so callers must pass functions that take EpisodeKey
        // and Show.
        @Suppress("UNCHECKED_CAST")
        (infoPanelContent as ComposableLambda).invoke(
            show, onSelect as (EpisodeKey) -> Unit, onAction as (Show) -> Unit, composer, 0,
        )
    }
}
