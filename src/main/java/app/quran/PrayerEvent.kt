/*
 * Pairs a prayer with a Long time, an Importance mode and a reminder flag.
 */
package app.quran

data class PrayerEvent(val prayer: Bookmark, val at: Long, val mode: Importance, val reminder: Boolean)
