/*
 * Holds a tile's id, title, subtitle and an optional icon URL or bytes.
 */
package app.ui2

class TileData(
    val id: String,
    val title: String,
    val subtitle: String,
    val iconUrl: String?,
    val icon: ByteArray?,
)
