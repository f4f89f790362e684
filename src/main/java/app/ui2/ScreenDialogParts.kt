package app.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The fixed slots of ScreenContent's dialog: its title; it has no dismiss button. */
object ScreenDialogParts {
    val title: @Composable () -> Unit = { Text("Send") }

    val dismissButton: (@Composable () -> Unit)? = null
}
