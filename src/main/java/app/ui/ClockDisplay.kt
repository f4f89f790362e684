/*
 * Draws a centered clock: hour and minute digits with a colon between them, then a label line and
 * a date line. The digits come from the hours and minutes strings, but the colon's alpha and the
 * AM/PM suffix come from calendar, so the caller must keep the two in step. Nothing here ticks on
 * its own, so the colon only blinks when the caller recomposes with an updated calendar.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.ChipData
import java.util.Calendar
import java.util.Date

@Composable
fun ClockDisplay(
    label: String,
    is24Hour: Boolean,
    calendar: Calendar,
    colors: ChipData,
    date: Date,
    hours: String,
    minutes: String,
) {
Column(horizontalAlignment = Alignment.CenterHorizontally) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        ClockDigits(hours, colors)
        // The separator blinks: full alpha on even seconds, dimmed on odd ones
        Text(
            text = ":",
            modifier = Modifier.padding(horizontal = 8.dp),
            color = colors.accent.copy(alpha = if (calendar.get(Calendar.SECOND) % 2 == 0) 1.0f else 0.3f),
            fontSize = 100.sp
        )
        ClockDigits(minutes, colors)
    }

    // AM/PM suffix only in 12H mode
    Text(
        text = label + if (is24Hour) "" else if (calendar.get(Calendar.AM_PM) == Calendar.AM) "  AM" else "  PM",
        modifier = Modifier.padding(top = 10.dp),
        color = colors.onBackground,
        fontSize = 28.sp
    )

    // The date line is formatted from the separate date argument, not from calendar.
    Text(
        text = formatDate(date),
        color = colors.muted,
        fontSize = 24.sp
    )
}
}
