package app.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon of "Change" buttons. */
fun changeIcon(): ImageVector = Icons.Filled.Edit
