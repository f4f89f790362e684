package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector

object AppHelper {
    /** The mark of a favourite: the star the help text calls "the \u2605 star". */
    fun favoriteIcon(): ImageVector = Icons.Filled.Star
}
