/*
 * A profile with an id, a display name and an integer color.
 */
package app.quran

data class Profile(val id: String, val name: String, val color: Int)
