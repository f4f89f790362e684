@file:JvmName("PlayerOverlayKt")

package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed.Channel
import app.ui2.ThemeManager
import app.ui2.focusHighlight

/** True once the player overlay has been set up; ResetStateAction (kind 1) clears it when it goes. */
@JvmField
var initialized: Boolean = false

private val keyShape = RoundedCornerShape(10.dp)

/** One key of the pads below: [label] on the theme's surface; OK or a click runs [onClick]. */
@Composable
private fun PadKey(label: String, onClick: () -> Unit) {
    val colors = ThemeManager.currentTheme()
    Text(
        label,
        Modifier.size(72.dp, 56.dp).focusHighlight(keyShape).background(colors.surface, keyShape).clickable(onClick = onClick).padding(12.dp),
        color = colors.onSurface, fontSize = 22.sp, fontWeight = FontWeight.SemiBold,
    )
}

/** The remote's number pad over the player: digits 1-9 and 0 ([onKey]), ⌫ ([onBackspace]) and C ([onClear]). */
@Composable
fun NumericKeypad(onKey: (Int) -> Unit, onBackspace: () -> Unit, onClear: () -> Unit, modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (row in listOf(listOf(1, 2, 3), listOf(4, 5, 6), listOf(7, 8, 9))) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) { row.forEach { d -> PadKey(d.toString()) { onKey(d) } } }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PadKey("C", onClear)
            PadKey("0") { onKey(0) }
            PadKey("\u232b", onBackspace)
        }
    }
}

/** The sheet of [channel] over the player: its number, name and group, the stream [player] plays, and OK to pick it ([onPick]). */
@Composable
fun ScheduleSheet(player: LiveTvPlayer, channel: Channel, onPick: () -> Unit, modifier: Modifier) {
    val colors = ThemeManager.currentTheme()
    Column(modifier.background(colors.panel, keyShape).padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text((if (channel.number > 0) "${channel.number}  " else "") + channel.name, color = colors.onSurface, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        channel.group?.let { Text(it, color = colors.muted, fontSize = 16.sp) }
        player.streams.getOrNull(player.streamIndex)?.let { (url, label) -> Text(label ?: url, color = colors.muted, fontSize = 14.sp, maxLines = 1) }
        Row(verticalAlignment = Alignment.CenterVertically) { PadKey("\u25b6", onPick) }
    }
}
