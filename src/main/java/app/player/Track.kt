/*
 * Describes one recitation track: its surah, ayah, media URL and label.
 */
package app.player

data class Track(val surah: Int, val ayah: Int, val url: String, val label: String)
