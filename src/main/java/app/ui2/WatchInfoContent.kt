/*
 * Shows a fixed-width panel with a channel's name, a line of metadata, an optional description,
 * and a pair of buttons. The caller supplies the focus requester for the Watch button and the
 * callbacks for both buttons.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.feed.Channel
import app.feed.ChannelTexts

@Composable
fun WatchInfoContent(
    channel: Channel,
    watchFocusRequester: FocusRequester,
    onWatch: () -> Unit,
    onTrailer: () -> Unit,
) {
    Surface(shape = AppShapes.panel, color = MaterialTheme.colorScheme.surface) {
        // The 460 dp width is fixed, so the title wraps and ellipsizes within it.
        Column(Modifier.padding(24.dp).width(460.dp)) {
            Text(
                channel.name,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleLarge,
            )
            // Null parts are dropped. An empty genre list becomes null through takeIf, which
            // avoids a trailing separator, so a channel with only a year shows just that year.
            val meta = listOfNotNull(
                ChannelTexts.formatYear(channel.year, channel.pub),
                ChannelTexts.formatDuration(channel.mins),
                channel.genres.joinToString(", ").takeIf { it.isNotEmpty() },
            )
            // When the year, duration and genres all come back empty, the metadata line is skipped
            // entirely, including its top padding.
            if (meta.isNotEmpty()) {
                Text(
                    meta.joinToString(" · "),
                    Modifier.padding(top = 6.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // A null description leaves no text and no gap. A long one is cut to four lines.
            channel.desc?.let {
                Text(
                    it,
                    Modifier.padding(top = 10.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Row(Modifier.padding(top = 20.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Only this button has the focus requester, so the caller can move focus to Watch,
                // for example after a delayed requestFocus.
                TvCtaButton(
                    onClick = onWatch,
                    modifier = Modifier.focusRequester(watchFocusRequester),
                    text = "Watch",
                    primary = true,
                )
                // The trailer button is styled as secondary and gets no requester, so it can only
                // be reached by navigating from Watch.
                TvCtaButton(
                    onClick = onTrailer,
                    text = "Watch trailer",
                    primary = false,
                )
            }
        }
    }
}
