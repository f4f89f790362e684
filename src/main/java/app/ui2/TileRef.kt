package app.ui2

import app.feed.SettingsSection

/**
 * Optional fields default to an empty string and no section.
 */
data class TileRef(
    val id: String,
    val title: String,
    val usual: String = "",
    val mySection: SettingsSection? = null,
)
