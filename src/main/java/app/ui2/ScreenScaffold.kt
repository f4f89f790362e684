/*
 * Wraps screen content in a full-screen Surface in the theme's background colour, pads it 32dp at
 * the sides and 20dp at top and bottom, and centres it at the top.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A full-screen page in the theme's background with its content centred, at most 720dp wide. */
@Composable
fun ScreenScaffold(content: @Composable () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Box(Modifier.fillMaxSize().padding(horizontal = 32.dp, vertical = 20.dp), contentAlignment = Alignment.TopCenter) {
            // widthIn only caps the width at 720dp; narrower content keeps its own width and stays
            // centred.
            Box(Modifier.widthIn(max = 720.dp)) { content() }
        }
    }
}
