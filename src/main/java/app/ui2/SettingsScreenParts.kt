package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Playlist

// The pieces of the settings screen (SettingsScreenContent).

/** The settings screen's heading. */
@Composable
fun SettingsHeader(modifier: Modifier) {
    val palette = ThemeManager.currentTheme()
    Row(modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("\u2699\uFE0F  Settings", color = palette.onBackground, fontSize = 26.sp, fontWeight = FontWeight.Bold)
    }
}

/** Labels of the settings screen's fixed buttons (OutlinedButton contents). */
object SettingsLabels {
    /** Opens the plan request form. */
    val topPrimary: @Composable RowScope.() -> Unit = { Text("\u2B50 Ask for a plan") }

    /** Opens the plan form for a higher plan. */
    val topSecondary: @Composable RowScope.() -> Unit = { Text("\u2B06\uFE0F Upgrade my plan") }

    /** Opens the TV's own settings. */
    val contextAction: @Composable RowScope.() -> Unit = { Text("\uD83D\uDCFA TV settings (network, display, sound)") }

    /** Puts languages and countries back as they were at the start. */
    val countriesExtra: @Composable RowScope.() -> Unit = { Text("\u21A9\uFE0F Default settings") }

    /** Shows what the remote's buttons do. */
    val tvExtras: @Composable RowScope.() -> Unit = { Text("\uD83C\uDFAE Remote buttons") }

    /** Opens the messages with the team (DialogButtons 16). */
    val messages: @Composable RowScope.() -> Unit = { DialogButtons(16).invoke(this, currentComposer, 0) }

    /** Opens the posts. */
    val posts: @Composable RowScope.() -> Unit = { Text("\uD83D\uDCDD Posts") }
}

/**
 * A full-width button that sums up a filter ([label]); the filled accent style marks a filter in
 * use. Disabled while there is nothing to choose from.
 */
@Composable
fun FilterSummaryButton(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit, rowModifier: Modifier = Modifier) {
    val modifier = rowModifier.fillMaxWidth().focusHighlight()
    if (selected && enabled) {
        AccentButton(onClick = onClick, modifier = modifier) {
            Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    } else {
        OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) {
            Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** The row that opens Suggestions. */
@Composable
fun SettingsShortcutRow(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier.fillMaxWidth()
            .focusHighlight(FocusRowShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text("\uD83D\uDCA1 Suggestions")
            Text(
                "Tell us what to improve.",
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * The viewer's playlists: the one in use ([current], its source) is marked; each can be switched
 * to or removed.
 */
@Composable
fun PlaylistSection(
    playlists: List<Playlist>,
    current: String,
    onSelect: (String) -> Unit,
    onDelete: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        for (playlist in playlists) {
            val inUse = playlist.source == current
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Column(
                    Modifier.weight(1f)
                        .focusHighlight(FocusRowShape)
                        .clickable { onSelect(playlist.source) }
                        .padding(vertical = 6.dp)
                ) {
                    Text((if (inUse) "\u25B6 " else "") + playlist.name, fontWeight = if (inUse) FontWeight.SemiBold else FontWeight.Normal)
                    Text(
                        playlist.source,
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                TextButton(onClick = { onDelete(playlist.source) }, modifier = Modifier.focusHighlight()) { Text("Remove") }
            }
        }
    }
}
