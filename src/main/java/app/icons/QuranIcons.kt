package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of the rows that open a list of surahs. */
val surahIcon: ImageVector = Icons.Filled.List

/** The icon of the top bar's button to the settings screens. */
val topBarIcon: ImageVector = Icons.Filled.Settings

/** The icon of the home screen's tile for learning by heart. */
fun hifzIcon(): ImageVector = Icons.Filled.Star

/** The icon of the home screen's tile for the namaz walkthrough. */
fun namazIcon(): ImageVector = Icons.Filled.Person

/** The icon of the home screen's tile for the Qaida lessons. */
fun learnIcon(): ImageVector = Icons.Filled.Edit

/** The icon of the home screen's tiles for reading. */
fun readIcon(): ImageVector = Icons.Filled.List

/** The icon of the home screen's tile for kids. */
fun kidsIcon(): ImageVector = Icons.Filled.Face
