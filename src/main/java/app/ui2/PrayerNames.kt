package app.ui2

/**
 * A prayer name in the app's spelling: the other spellings of the noon prayer ("Dhuhr", "Duhr")
 * become "Zuhr", and the first letter is upper case ("fajr" gives "Fajr").
 */
fun normalizePrayerName(name: String): String {
    val trimmed = name.trim()
    return when (trimmed.lowercase()) {
        "dhuhr", "duhr", "zuhr", "zohr" -> "Zuhr"
        else -> trimmed.replaceFirstChar { it.uppercase() }
    }
}

/**
 * A "HH:mm" time for display: unchanged with [use24Hour], else in 12-hour form with AM/PM
 * ("13:05" gives "1:05 PM"). A time that isn't "HH:mm" comes back as it is.
 */
fun formatTime2(time: String, use24Hour: Boolean): String {
    val parts = time.trim().take(5).split(":")
    val hour = parts.getOrNull(0)?.toIntOrNull() ?: return time
    val minute = parts.getOrNull(1)?.toIntOrNull() ?: return time
    if (use24Hour) return String.format("%02d:%02d", hour, minute)
    val shown = if (hour % 12 == 0) 12 else hour % 12
    return String.format("%d:%02d %s", shown, minute, if (hour < 12) "AM" else "PM")
}
