/*
 * Holds a tile's id, title, optional usual text and settings section.
 */
package app.ui2

import app.feed.SettingsSection

data class TileRef(
    @JvmField val id: String,
    val title: String,
    val usual: String = "",
    @JvmField val section: SettingsSection? = null,
)
