/*
 * Holds an ImageVector together with its integer of configuration flags.
 */
package app.cache

import androidx.compose.ui.graphics.vector.ImageVector

data class ImageVectorEntry(
    val imageVector: ImageVector,
    val configFlags  : Int,
)
