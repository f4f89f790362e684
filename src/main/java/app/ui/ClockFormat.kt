/*
 * Formats a Date as hour-and-minute text in a named time zone, for the fixed list of home clocks.
 */
package app.ui

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object ClockFormat {
    val homeClocks =
        listOf(
            HomeClock("🇵🇰", "Karachi", "Asia/Karachi"),
            HomeClock("🇮🇳", "Delhi", "Asia/Kolkata"),
        )

    fun formatTime(
        now: Date,
        zone: String,
        use24Hour: Boolean,
    ): String {
        // A new formatter is built on each call, so 21:05 shows as 21:05 or, in an English locale,
        // 9:05 PM.
        val format = SimpleDateFormat(if (use24Hour) "H:mm" else "h:mm a", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone(zone)
        return format.format(now)
    }
}
