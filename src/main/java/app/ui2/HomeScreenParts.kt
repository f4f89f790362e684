package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.feed.Channel
import app.feed.PairItem
import java.util.Calendar

/**
 * The first of [prayers] still to come today at [now] (ms), with the whole minutes left until it;
 * null when all have passed. Times read as "HH:mm" or "h:mm AM"; one that reads neither is skipped.
 */
fun findNextPrayer(now: Long, prayers: List<PairItem>): Pair<PairItem, Int>? {
    val calendar = Calendar.getInstance().apply { timeInMillis = now }
    val minuteOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
    return prayers.mapNotNull { prayer -> minutesOf(prayer.time)?.let { prayer to it - minuteOfDay } }
        .filter { it.second > 0 }
        .minByOrNull { it.second }
}

private fun minutesOf(time: String): Int? {
    val match = Regex("(\\d{1,2}):(\\d{2})\\s*([AaPp][Mm])?").find(time) ?: return null
    var hour = match.groupValues[1].toInt()
    val suffix = match.groupValues[3].uppercase()
    if (suffix.isNotEmpty()) hour = hour % 12 + if (suffix == "PM") 12 else 0
    return hour * 60 + match.groupValues[2].toInt()
}

/**
 * A small card of [item]: its name over a dark 16:9 frame, with a red mark while [isSelected]
 * (playing). OK gives the channel to [onClick] and [onItemClick].
 */
@Composable
fun MediaCard(item: Channel, isSelected: Boolean, sp: (Float) -> TextUnit, onClick: (Channel) -> Unit, onItemClick: (Channel) -> Unit) {
    Box(
        Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color(0xFF101418))
            .clickable { onClick(item); onItemClick(item) },
    ) {
        Text(
            item.name, Modifier.align(Alignment.BottomStart).padding(6.dp), color = Color.White,
            fontSize = sp(12f), fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
        if (isSelected) {
            Text("\u25CF LIVE", Modifier.align(Alignment.TopStart).padding(6.dp), color = Color(0xFFE53935), fontSize = sp(10f))
        }
    }
}
