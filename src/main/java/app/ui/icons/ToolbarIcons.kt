package app.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.List
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of the "Guide" (programme schedule) toolbar button. */
val GuideIcon: ImageVector = Icons.Filled.DateRange

/** The icon of the "Library" toolbar button. */
val LibraryIcon: ImageVector = Icons.Filled.List
