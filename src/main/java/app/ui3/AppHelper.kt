package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector

object AppHelper {
    /** The mark of a favourite: the star the help text calls "the \u2605 star". */
    fun favoriteIcon(): ImageVector = Icons.Filled.Star

    /** A favourite's filled heart, and the outline of one that is not a favourite. */
    @JvmStatic
    fun favoriteFilledIcon(): ImageVector = Icons.Filled.Favorite

    @JvmStatic
    fun favoriteOutlineIcon(): ImageVector = Icons.Filled.FavoriteBorder

    /** The marks of the add and remove buttons of a favourites toggle. */
    @JvmStatic
    fun addIcon(): ImageVector = Icons.Filled.Add

    @JvmStatic
    fun removeIcon(): ImageVector = Icons.Filled.Close
}
