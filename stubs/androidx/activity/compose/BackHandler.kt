// Stand-in for androidx.activity.compose.BackHandler (Android-only): registers onBack with the
// hosting ComponentActivity while it is in the composition; the newest enabled one takes Back.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val currentEnabled by rememberUpdatedState(enabled)
    val currentOnBack by rememberUpdatedState(onBack)
    val activity = LocalContext.current as ComponentActivity
    DisposableEffect(activity) {
        val callback = { if (currentEnabled) { currentOnBack(); true } else false }
        activity.backCallbacks.add(callback)
        onDispose { activity.backCallbacks.remove(callback) }
    }
}
