package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of the rows that open a list of surahs. */
val surahIcon: ImageVector = Icons.Filled.List

/** The icon of the top bar's button to the settings screens. */
val topBarIcon: ImageVector = Icons.Filled.Settings
