package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of the "Modes" toolbar button. */
val ModesIcon: ImageVector = Icons.Filled.Menu
